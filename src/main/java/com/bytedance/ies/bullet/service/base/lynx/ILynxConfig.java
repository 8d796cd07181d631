/*
 * Kit config subtype that adds no members beyond IKitConfig.
 */
package com.bytedance.ies.bullet.service.base.lynx;

import com.bytedance.ies.bullet.service.base.IKitConfig;

public interface ILynxConfig extends IKitConfig {
}

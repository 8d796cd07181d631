/*
 * Final class with no members, holding no state or behavior.
 */
package com.bytedance.ies.bullet.service.base.api;

public final class IServiceCenterKt {
}

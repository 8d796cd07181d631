/*
 * Empty type for the kit configuration an IKitService gets and sets.
 */
package com.bytedance.ies.bullet.service.base;

public interface IKitConfig {
}

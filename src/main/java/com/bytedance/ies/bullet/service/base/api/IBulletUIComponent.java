/*
 * Marker interface with no members; implementing it adds only the type.
 */
package com.bytedance.ies.bullet.service.base.api;

public interface IBulletUIComponent {
}

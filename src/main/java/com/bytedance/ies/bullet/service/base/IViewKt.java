/*
 * Empty final class with no members.
 */
package com.bytedance.ies.bullet.service.base;

public final class IViewKt {
}

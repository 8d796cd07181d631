/*
 * Abstract base class with no members; subclasses supply any behavior.
 */
package com.bytedance.ies.bullet.service.base.callbacks;

public abstract class ViewStateCallback {
}

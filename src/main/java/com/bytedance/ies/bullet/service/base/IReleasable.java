/*
 * Single release method for objects that can be released.
 */
package com.bytedance.ies.bullet.service.base;

public interface IReleasable {
    void release();
}

/*
 * Lets callers register SecureCallback objects; SecureCallback is a marker interface with no
 * methods.
 */
package com.bytedance.ies.bullet.secure;

public interface SecureCallbackRegistry {

    public interface SecureCallback {
    }

    void register(SecureCallback secureCallback);
}

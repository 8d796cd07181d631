/*
 * Empty marker interface with no members, for business callbacks.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

public interface BusinessCallback {
}

/*
 * Callback given a name when that name is registered and again when it is unregistered.
 */
package com.bytedance.ies.stark.framework.bus;

import kotlin.Metadata;

@Metadata
public interface XRegisterListener {
    void onRegister(String name);

    void onUnRegister(String name);
}

/*
 * Contract for objects with a paired init and release step.
 */
package com.bytedance.ies.stark.framework.interfacee;

import kotlin.Metadata;

@Metadata
public interface IReleaseAble {
    void init();

    void release();
}

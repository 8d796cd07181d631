/*
 * Empty marker interface that other service contracts extend to tag themselves.
 */
package com.bytedance.android.anniex.base.service;

@kotlin.Metadata
public interface AnnieXServiceMarker {
}

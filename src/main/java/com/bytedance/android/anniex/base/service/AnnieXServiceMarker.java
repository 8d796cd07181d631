package com.bytedance.android.anniex.base.service;

@kotlin.i
public interface AnnieXServiceMarker {
}

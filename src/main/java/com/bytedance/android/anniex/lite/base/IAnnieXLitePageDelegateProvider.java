/*
 * Service marker contract whose single method supplies the LitePageDelegate that receives a lite
 * page's lifecycle calls.
 */
package com.bytedance.android.anniex.lite.base;

import com.bytedance.android.anniex.base.service.AnnieXServiceMarker;

import kotlin.Metadata;

/**
 * 提供 LitePage 的 Delegate
 */
@Metadata
public interface IAnnieXLitePageDelegateProvider extends AnnieXServiceMarker {
    LitePageDelegate provideDelegate();
}

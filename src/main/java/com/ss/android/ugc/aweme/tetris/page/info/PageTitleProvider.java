/*
 * Single-method interface returning a page title string.
 */
package com.ss.android.ugc.aweme.tetris.page.info;

import kotlin.Metadata;

/**
 * 提供页面标题的接口
 */
@Metadata
public interface PageTitleProvider {
    String getTitle();
}

package com.ss.android.ugc.aweme.tetris.page.info;

import kotlin.i;

/**
 * 提供页面标题的接口
 */
@i
public interface PageTitleProvider {
    /**
     * Returns the title of the page.
     */
    String getTitle();
}

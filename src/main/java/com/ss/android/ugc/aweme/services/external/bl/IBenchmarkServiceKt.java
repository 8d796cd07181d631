/*
 * Integer codes 1 to 4 name the screen a benchmark run starts from, matching the executeType
 * parameter of IBenchmarkService.startBenchmark.
 */
package com.ss.android.ugc.aweme.services.external.bl;

public final class IBenchmarkServiceKt {
    /**
     * 在设置界面时执行性能检测的标识
     */
    public static final int EXECUTE_WHEN_SETTING_UI = 1;
    /**
     * 在其他用户主页时执行性能检测的标识
     */
    public static final int EXECUTE_WHEN_OTHER_HOMEPAGE_UI = 2;
    /**
     * 在提醒界面时执行性能检测的标识
     */
    public static final int EXECUTE_WHEN_NOTIFICATION_UI = 3;
    /**
     * 在音乐详情界面时执行性能检测的标识
     */
    public static final int EXECUTE_WHEN_MUSIC_DETAIL_UI = 4;
}

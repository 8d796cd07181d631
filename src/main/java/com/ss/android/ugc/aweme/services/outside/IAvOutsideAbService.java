package com.ss.android.ugc.aweme.services.outside;

public interface IAvOutsideAbService {
    /**
     * true: 拍摄需要登录
     */
    boolean needLoginBeforeRecord();

    /**
     * true: 拍摄需要登录
     */
    boolean needLoginBeforeRecordPureAbValue();

    /**
     * Boolean AB switch. Like its neighbours, the value comes from the AB delegate in
     * StubServices.
     */
    boolean abEnableQuickShootExperiment();

    /**
     *  3 - 详情页互动栏显示“拍同款“
     *  4 - 可拍同款音乐页互动栏显示“用原声拍摄”
     *  5 - 详情页互动栏显示“开拍”
     *  其他 - 不显示互动栏“拍同款”入口
     */
    int abCutsameNameText();

    /**
     * Boolean AB switch with no documented values.
     */
    boolean abNewScanByAlgorithm();

    /**
     * May return text shown at an entry point; check the value for null before display.
     */
    String abDuetSingEntryText();

    /**
     * 是否开启 KTV 拍摄页
     */
    boolean abKtvEnabled();


    /**
     * Boolean AB switch for the KTV chorus tab. It is read separately from abKtvEnabled.
     */
    boolean abKtvChorusTabEnabled();

    /**
     * “一键MV”开关，创建视频流程仅在开启状态生效
     * 0: 关闭，创建视频保持原流程不变，直接进入拍摄页，避免相册选图
     * 1: 仅视频
     * 2: 全部开启，视频和图集均生效
     */
    int abSupportOneKeyMv();

    /** 三方故事分享配置*/
    boolean abSupportShareMusicToStory();

    /** 音乐页面文字*/
    String abMusicDetailShareToStoryTitle();

    /**
     * Boolean AB switch with no documented values.
     */
    boolean abMvThemeRecordMode();
}

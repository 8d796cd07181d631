/*
 * Declares a label manager tied to push handling. It is set up from an activity and an
 * IPushParamsManager. It can clear push state and returns a label for a context.
 */
package com.ss.android.ugc.aweme.push;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public interface ITrackPushGdLabelManger {

    public final static String GD_LABEL = "gd_label";

    /**
     * Interface fields are implicitly static and final, so Companion is one shared reference to
     * the memberless CompanionObject singleton.
     */
    CompanionObject Companion = CompanionObject.INSTANCE;

    /**
     * 初始化入口
     */
    void initByParamsManager(FragmentActivity activity, IPushParamsManager iPushParamsManager);

    void clearPushState(Context context);

    String checkAndGetGdLabel(Context context);

    public final class CompanionObject {

        static final CompanionObject INSTANCE = new CompanionObject();

        private CompanionObject() {
        }
    }
}

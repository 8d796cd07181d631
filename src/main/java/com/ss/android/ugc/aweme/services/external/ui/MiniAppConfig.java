/*
 * Serializable holder for an app class, MicroAppModel info and a sticker id, each null until its
 * setter runs.
 */
package com.ss.android.ugc.aweme.services.external.ui;

import com.ss.android.ugc.aweme.shortvideo.edit.MicroAppModel;

import java.io.Serializable;

public final class MiniAppConfig implements Serializable {
    /**
     * Typed as Serializable rather than Class, so any serializable object fits; a Class object
     * qualifies because Class implements Serializable.
     */
    private Serializable appClass;
    private MicroAppModel appInfo;
    private String stickerId;

    public final Serializable getAppClass() {
        return this.appClass;
    }

    public final void setAppClass(Serializable appClass) {
        this.appClass = appClass;
    }

    public final MicroAppModel getAppInfo() {
        return this.appInfo;
    }

    public final void setAppInfo(MicroAppModel appInfo) {
        this.appInfo = appInfo;
    }

    public final String getStickerId() {
        return this.stickerId;
    }

    public final void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }
}

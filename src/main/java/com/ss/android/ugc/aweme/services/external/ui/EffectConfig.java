/*
 * Serializable pair of effect strings, an image and meta info, each set independently through its
 * setter and null until then.
 */
package com.ss.android.ugc.aweme.services.external.ui;

import java.io.Serializable;

public final class EffectConfig implements Serializable {
    private String effectImage;
    /**
     * Plain string with no parsing here; its format is whatever callers agree on.
     */
    private String effectMetaInfo;

    public final String getEffectMetaInfo() {
        return this.effectMetaInfo;
    }

    public final void setEffectMetaInfo(String effectMetaInfo) {
        this.effectMetaInfo = effectMetaInfo;
    }

    public final String getEffectImage() {
        return this.effectImage;
    }

    public final void setEffectImage(String effectImage) {
        this.effectImage = effectImage;
    }
}

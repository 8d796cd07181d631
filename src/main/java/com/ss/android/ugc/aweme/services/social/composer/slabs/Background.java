/*
 * Mutable holder for a background image file path and two colours. The colours are boxed Integers,
 * so null can stand for unset, distinct from any colour value. All three fields start null until
 * their setters run.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs;

import com.ss.android.ugc.aweme.services.social.composer.Slab;

import kotlin.Metadata;

@Metadata
public final class Background implements Slab {
    private Integer baseColor;
    private Integer complementaryColor;
    private String filePath;

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final Integer getBaseColor() {
        return this.baseColor;
    }

    public final void setBaseColor(Integer baseColor) {
        this.baseColor = baseColor;
    }

    public final Integer getComplementaryColor() {
        return this.complementaryColor;
    }

    public final void setComplementaryColor(Integer complementaryColor) {
        this.complementaryColor = complementaryColor;
    }
}

/*
 * Holds one canvas transform in a deprecated Serializable, Gson-mapped form: a clip index, scale
 * factor, rotation degree and x and y translation. transferToNewStruct copies all five values one
 * to one into a new CanvasFilterParam.
 */
package com.ss.android.ugc.aweme.familiar.canvas;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@kotlin.Deprecated(message = "use PhotoCanvasTransformFilterParam")
@Metadata
public final class OldPhotoCanvasTransformFilterParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("c")
    private int degree;
    /**
     * Defaults to -1 and 1.0f; since the class has a no-argument constructor, Gson runs these
     * initializers, so JSON missing keys a or b keeps these values.
     */
    @SerializedName("a")
    private int clipIndex = -1;
    @SerializedName("b")
    private float scaleFactor = 1.0f;
    /**
     * Translations and degree default to zero when unset or absent from the JSON.
     */
    @SerializedName("d")
    private float transX;
    @SerializedName("e")
    private float transY;

    public final int getClipIndex() {
        return this.clipIndex;
    }

    public final void setClipIndex(int clipIndex) {
        this.clipIndex = clipIndex;
    }

    public final float getScaleFactor() {
        return this.scaleFactor;
    }

    public final void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public final int getDegree() {
        return this.degree;
    }

    public final void setDegree(int degree) {
        this.degree = degree;
    }

    public final float getTransX() {
        return this.transX;
    }

    public final void setTransX(float transX) {
        this.transX = transX;
    }

    public final float getTransY() {
        return this.transY;
    }

    public final void setTransY(float transY) {
        this.transY = transY;
    }

    public final CanvasFilterParam transferToNewStruct() {
        // A registered patch can supply the result; when it reports isSupported, its value is
        // returned and no copy is made.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28031);
        if (proxy.isSupported) {
            return (CanvasFilterParam) proxy.result;
        }
        CanvasFilterParam canvasFilterParam = new CanvasFilterParam();
        // Values pass through unchanged, so a default object converts to clip index -1, scale 1.0f
        // and zero degree and translations.
        canvasFilterParam.setClipIndex(this.clipIndex);
        canvasFilterParam.setScaleFactor(this.scaleFactor);
        canvasFilterParam.setDegree(this.degree);
        canvasFilterParam.setTransX(this.transX);
        canvasFilterParam.setTransY(this.transY);
        return canvasFilterParam;
    }
}

/*
 * Stores a canvas background in a deprecated Serializable, Gson-mapped form: a fixed int type, an
 * optional file path and start and end colours. transferToNewStruct builds a PhotoCanvasBackground
 * from the same type and copies the rest across.
 */
package com.ss.android.ugc.aweme.familiar.canvas;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@kotlin.Deprecated(message = "use PhotoCanvasBackground")
@Metadata
public final class OldPhotoCanvasBackground implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Short keys fix the JSON names, so they must stay unchanged for earlier data to deserialize
     * into these fields.
     */
    @SerializedName("c")
    private int endColor;
    @SerializedName("a")
    private String filePath;
    @SerializedName("b")
    private int startColor;
    @SerializedName("d")
    private final int type;

    public OldPhotoCanvasBackground(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final int getStartColor() {
        return this.startColor;
    }

    public final void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public final int getEndColor() {
        return this.endColor;
    }

    public final void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    /**
     * Copies type, path and both colours into the new class; a path that was never set is not copied,
     * and colours that were never set carry over as 0.
     */
    public final PhotoCanvasBackground transferToNewStruct() {
        // A registered patch can supply the result; when it reports isSupported, its value is
        // returned and no copy is made.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28030);
        if (proxy.isSupported) {
            return (PhotoCanvasBackground) proxy.result;
        }
        PhotoCanvasBackground photoCanvasBackground = new PhotoCanvasBackground(this.type);
        // Guarding null means setFilePath on the new object is never called with null.
        if (this.filePath != null) {
            photoCanvasBackground.setFilePath(this.filePath);
        }
        photoCanvasBackground.setStartColor(this.startColor);
        photoCanvasBackground.setEndColor(this.endColor);
        return photoCanvasBackground;
    }
}

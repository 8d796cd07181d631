/*
 * Holds canvas video data in a deprecated Serializable, Gson-mapped form and converts it to
 * CanvasVideoData. transferToNewStruct first requires a non-empty source list whose first path
 * exists as a file. It then turns every source path into a CanvasSegment, converts the background
 * through its own transferToNewStruct, and adds each converted transform. Any failure, or failed
 * precondition, yields null.
 */
package com.ss.android.ugc.aweme.familiar.canvas;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.tools.utils.ToolUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Metadata;

@kotlin.Deprecated(message = "use CanvasVideoData")
@Metadata
public final class OldCanvasVideoData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single-letter keys set the JSON field names, so renaming them would stop earlier
     * serialized data from mapping onto these fields.
     */
    @SerializedName("c")
    private final OldPhotoCanvasBackground background;
    @SerializedName("b")
    private List<String> sourceInfo;
    /**
     * No constructor or setter here assigns this field, so it is filled only by deserialization
     * and stays null on objects built with the constructor.
     */
    @SerializedName("a")
    private List<OldPhotoCanvasTransformFilterParam> _transformInfo;

    public OldCanvasVideoData(List<String> sourceInfo, OldPhotoCanvasBackground photoCanvasBackground) {
        this.sourceInfo = sourceInfo;
        this.background = photoCanvasBackground;
    }

    public final List<String> getSourceInfo() {
        return this.sourceInfo;
    }

    public final void setSourceInfo(List<String> sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public final OldPhotoCanvasBackground getBackground() {
        return this.background;
    }

    public final CanvasVideoData transferToNewStruct() {
        // A registered patch can supply the result; when it reports isSupported, its value is
        // returned and the conversion is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28029);
        if (proxy.isSupported) {
            return (CanvasVideoData) proxy.result;
        }
        try {
            // Only the first path is checked: for sources ["/a.jpg", "/b.jpg"] where only /a.jpg
            // exists, conversion still goes ahead and both become segments.
            List<String> list = this.sourceInfo;
            // Only convert when there are sources and the first one passes the check
            if ((list == null || list.isEmpty()) || !ToolUtils2.fileExists(this.sourceInfo != null ? (String) CollectionsKt.firstOrNull(this.sourceInfo) : null)) {
                return null;
            }
            ArrayList segments = new ArrayList();
            List<String> sources = this.sourceInfo;
            if (sources != null) {
                for (String source : sources) {
                    // Each path becomes a segment with both long arguments set to 0.
                    segments.add(new CanvasSegment(source, 0L, 0L));
                }
            }
            OldPhotoCanvasBackground photoCanvasBackground = this.background;
            // A null background stays null instead of being converted.
            CanvasVideoData canvasVideoData = new CanvasVideoData(segments, photoCanvasBackground != null ? photoCanvasBackground.transferToNewStruct() : null, null, null, 12, null);
            List<OldPhotoCanvasTransformFilterParam> transformInfo = this._transformInfo;
            if (transformInfo != null) {
                for (OldPhotoCanvasTransformFilterParam oldPhotoCanvasTransformFilterParam : transformInfo) {
                    // Transforms are added in list order, one putTransform call each.
                    canvasVideoData.putTransform(oldPhotoCanvasTransformFilterParam.transferToNewStruct());
                }
            }
            return canvasVideoData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

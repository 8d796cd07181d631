/*
 * A song match that Gson maps from JSON, with title, author, id, H5 URL, cover, source,
 * distributor name and full clip id. A static protobuf adapter is created once for the type. The
 * only logic, isValid, first asks the hotfix PatchProxy whether a patch handles the call.
 * Otherwise it requires a non-empty song id and H5 URL.
 */
package com.ss.android.ugc.aweme.music.model;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public class MatchedSongStruct implements Serializable{
    /**
     * A static hook that isValid passes to PatchProxy.proxy, together with the method's numeric
     * key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built once when the class loads and shared by every caller that needs the protobuf form.
     */
    public static final ProtoAdapter<MatchedSongStruct> ADAPTER = new ProtobufMatchedSongStructV2Adapter();

    @SerializedName("title")
    String title;

    @SerializedName("author")
    String author;

    /**
     * The JSON key id fills songId. This class has no accessor for it and reads it only in
     * isValid.
     */
    @SerializedName("id")
    String songId;

    @SerializedName("h5_url")
    String h5Url;

    @SerializedName("cover_medium")
    UrlModel coverUrl;

    @SerializedName("source_id")
    String sourceId;

    @SerializedName("dsp_name")
    String dspName;

    @SerializedName("full_clip_id")
    String fullClipId;


    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public UrlModel getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(UrlModel coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Returns true only when both songId and h5Url are non-empty. For example, songId "x" with
     * h5Url null gives false.
     */
    public boolean isValid(){
        // hotfix patch dispatch
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,32363);
        // When the proxy reports the call as supported, its boxed Boolean is returned and the
        // local checks are skipped.
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so either case
        // fails the check.
        if(TextUtils.isEmpty(this.songId)||TextUtils.isEmpty(this.h5Url)){
            return false;
        }
        return true;
    }

    public void setDspName(String dspName){
        this.dspName = dspName;
    }

    public String getSourceId(){
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getDspName(){
        return dspName;
    }

    public String getFullClipId() {
        return fullClipId;
    }

    public void setFullClipId(String fullClipId) {
        this.fullClipId = fullClipId;
    }
}

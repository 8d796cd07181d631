/*
 * Gson maps a chart ranking entry from JSON: id, description, detail URL and rank number. Plain
 * accessors read and write these fields. checkInfo reports whether the string fields are all
 * present, after first letting the hotfix PatchProxy take over the call.
 */
package com.ss.android.ugc.aweme.music.model;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class MusicChartRankInfo implements Serializable {
    /**
     * The static hook passed to PatchProxy.proxy inside checkInfo.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String getRankId() {
        return rankId;
    }

    public final void setRankId(final String title) {
        this.rankId = title;
    }

    public final String getRankDesc() {
        return rankDesc;
    }

    public final void setRankDesc(final String val) {
        this.rankDesc = val;
    }

    public final String getRankDetailUrl() {
        return rankDetailUrl;
    }

    public final void setRankDetailUrl(final String val) {
        this.rankDetailUrl = val;
    }

    public final int getRankNum() {
        return rankNum;
    }

    public final void setRankNum(final int val) {
        this.rankNum = val;
    }

    @SerializedName("id")
    private String rankId;

    @SerializedName("desc")
    private String rankDesc;

    @SerializedName("detail_url")
    private String rankDetailUrl;

    /**
     * The rank number stays 0 when the key is absent, and checkInfo never looks at it.
     */
    @SerializedName("rank")
    private int rankNum;

    /**
     * Returns true only when the description, detail URL and id are all non-empty. For example, an
     * id of "1", a desc of "Top" and an empty detail_url give false.
     */
    public final boolean checkInfo() {
        // hotfix patch dispatch
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32374);
        // A patch that supports this call supplies the Boolean result, and the local checks are
        // skipped.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // TextUtils.isEmpty counts null as empty, so a missing JSON key fails the check.
        return !TextUtils.isEmpty(rankDesc) &&
                !TextUtils.isEmpty(rankDesc) &&
                !TextUtils.isEmpty(rankDetailUrl) &&
                !TextUtils.isEmpty(rankId);
    }
}

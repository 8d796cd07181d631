/*
 * Holds three strings that Gson fills from the JSON keys info, words_source and query_id, and that
 * can be Java-serialized as a whole. The getters and setters read and replace the fields directly.
 * A key missing from the JSON leaves its field null.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class RecommendWordMob implements Serializable {

    @SerializedName("info")
    private String info;
    @SerializedName("words_source")
    private String wordsSource;
    @SerializedName("query_id")
    private String queryId;

    public final String getInfo() {
        return info;
    }

    public final void setInfo(String info) {
        this.info = info;
    }

    public final String getWordsSource() {
        return wordsSource;
    }

    public final void setWordsSource(String wordsSource) {
        this.wordsSource = wordsSource;
    }

    public final String getQueryId() {
        return queryId;
    }

    public final void setQueryId(String queryId) {
        this.queryId = queryId;
    }
}

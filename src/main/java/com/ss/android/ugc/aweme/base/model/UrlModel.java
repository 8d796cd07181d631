/*
 * Gson fills the fields from the snake_case keys in the SerializedName annotations, and ADAPTER
 * reads and writes the same model as protobuf. Serializable lets the model travel in bundles and
 * intents.
 */
package com.ss.android.ugc.aweme.base.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * An image or file on the server: its uri, the urls it can be fetched from in order of
 * preference, and its size.
 */
public class UrlModel implements Serializable {
    /**
     * Created once when the class loads and shared by all users.
     */
    public static final ProtoAdapter<UrlModel> ADAPTER = new ProtobufUrlStructV2Adapter();

    @SerializedName("uri")
    public String uri;
    @SerializedName("url_list")
    public List<String> urlList;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("url_key")
    public String urlKey;
    @SerializedName("data_size")
    public long size;
    @SerializedName("file_hash")
    public String fileHash;
    @SerializedName("file_cs")
    public String fileCheckSum;
    @SerializedName("player_access_key")
    public String aK;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Returns the list itself, not a copy, so callers' edits change the model; it is null when the
     * key was absent.
     */
    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}

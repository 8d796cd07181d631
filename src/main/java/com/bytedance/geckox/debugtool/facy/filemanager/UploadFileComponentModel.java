/*
 * A Gson-mapped holder for the list of strings stored under the JSON key "urls", with a plain
 * getter and setter.
 */
package com.bytedance.geckox.debugtool.facy.filemanager;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class UploadFileComponentModel {

    @SerializedName("urls")
    private List<String> urls;

    public final List<String> getUrls() {
        return urls;
    }

    public final void setUrls(List<String> list) {
        this.urls = list;
    }

}

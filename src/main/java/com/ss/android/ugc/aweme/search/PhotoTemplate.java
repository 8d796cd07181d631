/*
 * Gson-mapped template entry exposing id, name, desc, icon and use count through accessors named
 * like the fields. It has the same accessor names as Props, but children always returns null and
 * isCombine always returns false.
 */
package com.ss.android.ugc.aweme.search;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;
import java.util.List;

public class PhotoTemplate implements Serializable {
    @SerializedName("desc")
    public String desc;
    @SerializedName("icon")
    public UrlModel icon;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("use_count")
    public int useCount;

    public String id() {
        return this.id;
    }

    public String name() {
        return this.name;
    }

    public String desc() {
        return this.desc;
    }

    public int useCount() {
        return this.useCount;
    }

    public UrlModel icon() {
        return this.icon;
    }

    /**
     * Returns null, not an empty list, so callers iterating children must check for null.
     */
    public List<String> children() {
        return null;
    }

    public boolean isCombine() {
        return false;
    }
}

/*
 * Gson-mapped entry carrying id, name, description, icon, use count, an effect type and a list of
 * child strings, read through accessors named like the fields. isCombine derives a flag from
 * effectType, and children returns the stored list unchanged.
 */
package com.ss.android.ugc.aweme.search;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Props implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("children")
    public ArrayList<String> children;
    @SerializedName("desc")
    public String desc;
    @SerializedName("effect_type")
    public Integer effectType;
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

    public boolean isCombine() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34397);
        // True only when effectType is present and equals 1: a value of 1 gives true, while 2 or a
        // missing key (null) gives false. The null check comes first so a null Integer is never
        // unboxed. When PatchProxy reports isSupported, its result is returned instead.
        return result.isSupported ? (Boolean) result.result : this.effectType != null && this.effectType.intValue() == 1;
    }

    public List<String> children() {
        return this.children;
    }
}

/*
 * Holds a category's name and id, read from the JSON keys named in the Gson annotations, and hands
 * each one out only when it is present. Each getter first offers the call to the hotfix proxy;
 * only when the proxy does not take it is the field read, and a null field becomes a
 * NullValueException.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.NullValueException;
import com.google.gson.annotations.SerializedName;

public class CategoryStruct {
    /**
     * Static hook shared by all instances and passed to PatchProxy.proxy on every getter call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("category_id")
    private String categoryId;

    /**
     * Both values are stored as given, with no null check here; a null argument shows up later as
     * a NullValueException from the matching getter.
     */
    public CategoryStruct(String categoryName, String categoryId) {
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    public String getCategoryName() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30354);
        // A result the proxy takes over is cast to String, so a result of another type would fail
        // with ClassCastException.
        if (result.isSupported) {
            return (String) result.result;
        }
        if (categoryName == null) {
            throw new NullValueException();
        }else 
            return categoryName;
    }

    public String getCategoryId() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30355);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (categoryId == null) {
            throw new NullValueException();
        }else 
            return categoryId;
    }
}

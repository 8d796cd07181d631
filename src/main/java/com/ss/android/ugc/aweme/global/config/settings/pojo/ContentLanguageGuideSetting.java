/*
 * Describes one language entry with five strings: a code, an icon, an English name, a local name
 * and a highlight color. All five getters work the same way. The hotfix proxy may answer first;
 * otherwise the field is returned, or NullValueException is thrown when it is null. No getter
 * parses or validates the strings, so an empty or malformed value reaches the caller unchanged.
 * Because each field is checked on its own, an entry can have some getters that succeed and others
 * that throw.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.NullValueException;
import com.google.gson.annotations.SerializedName;

public class ContentLanguageGuideSetting {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("code")
    private String code;
    @SerializedName("icon")
    private String icon;
    @SerializedName("en_name")
    private String enName;
    /**
     * Kept as a raw string; nothing here turns it into a color value, so a bad format only fails
     * wherever the caller parses it.
     */
    @SerializedName("highlight_color")
    private String highlightColor;
    @SerializedName("local_name")
    private String localName;

    public String getEnName() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30373);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only null is rejected; an empty string from the JSON is returned as a valid name.
        if (enName == null) {
            throw new NullValueException();
        }else 
            return enName;
    }

    public String getCode() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30370);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (code == null) {
            throw new NullValueException();
        }else 
            return code;
    }

    public String getLocalName() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30374);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (localName == null) {
            throw new NullValueException();
        }else 
            return localName;
    }

    public String getIcon() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30371);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The icon string is returned as stored, with no check on its content.
        if (icon == null) {
            throw new NullValueException();
        }else 
            return icon;
    }

    public String getHighlightColor() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30372);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (highlightColor == null) {
            throw new NullValueException();
        }else 
            return highlightColor;
    }
}

/*
 * Reads theme values from an integer map keyed by names such as "TEXT_COLOR", and each getter
 * falls back to a fixed default when its key is absent. The size getters turn the stored int into
 * a float, so no fractional size can be given. The status field is the only mutable part, and the
 * background drawable is always null.
 */
package com.ss.android.bytedcert.config;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

public class DefaultThemeConfig implements ThemeConfig {
    /**
     * When PatchProxy.proxy reports isSupported, a getter returns the proxy result instead of
     * reading options.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Kept by reference from the constructor, so later changes to the caller's map show up in the
     * getters; only a null map is replaced by a new empty one.
     */
    private final Map<String, Integer> options;
    /**
     * Starts at 0 and changes only through setStatus; it is never read from options.
     */
    protected int status = 0;

    public DefaultThemeConfig(Map<String, Integer> map) {
        if (map == null) {
            this.options = new HashMap();
        } else {
            this.options = map;
        }
    }

    public DefaultThemeConfig() {
        this(null);
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public int getProgressColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11225);
        // An absent key gives the fixed default; a present value is returned as is, with no range
        // check.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.options.get("PROGRESS_COLOR") != null ? this.options.get("PROGRESS_COLOR").intValue() : -13987625;
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public int getProgressBgColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11222);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.options.get("PROGRESS_BG_COLOR") != null ? this.options.get("PROGRESS_BG_COLOR").intValue() : -3355444;
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public float getProgressWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11218);
        // An absent key gives -1.0f, the same default as gap and text size; a stored 3 comes back
        // as 3.0f.
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : this.options.get("PROGRESS_WIDTH") != null ? (float) this.options.get("PROGRESS_WIDTH").intValue() : -1.0f;
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public float getProgressGap() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11219);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : this.options.get("PROGRESS_GAP") != null ? (float) this.options.get("PROGRESS_GAP").intValue() : -1.0f;
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public int getScreenColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11223);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.options.get("SCREEN_COLOR") != null ? this.options.get("SCREEN_COLOR").intValue() : Color.WHITE;
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public int getTextColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11227);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.options.get("TEXT_COLOR") != null ? this.options.get("TEXT_COLOR").intValue() : Color.BLACK;
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public float getTextSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11224);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : this.options.get("TEXT_SIZE") != null ? (float) this.options.get("TEXT_SIZE").intValue() : -1.0f;
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public int getNavBarColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11228);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.options.get("NAV_BAR_COLOR") != null ? this.options.get("NAV_BAR_COLOR").intValue() : -1;
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public boolean isReturnStyle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11221);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An absent key means true; a present value gives true only when it equals 1, so 0 or 2
        // give false.
        if (this.options.get("RETURN_STYPE") != null) {
            if (this.options.get("RETURN_STYPE").intValue() != 1) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public int getStatus() {
        return this.status;
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public void setStatus(int i) {
        this.status = i;
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public boolean isWebThemeMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11226);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Unlike isReturnStyle and isSdkInitLoading, an absent key here means false; only the
        // value 1 turns web theme mode on.
        if (this.options.get("WEB_THEME_MODE") == null || this.options.get("WEB_THEME_MODE").intValue() != 1) {
            return false;
        }
        return true;
    }

    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public boolean isSdkInitLoading() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11220);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Same rule as isReturnStyle: true when the key is absent or its value equals 1.
        if (this.options.get("SDK_INIT_LOADING") != null) {
            if (this.options.get("SDK_INIT_LOADING").intValue() != 1) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Always null, because no option in the map sets a drawable.
     */
    @Override // com.ss.android.bytedcert.config.ThemeConfig
    public Drawable getBackgroundDrawable() {
        return null;
    }
}

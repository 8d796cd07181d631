/*
 * Process-wide holder for the app flavor, kept in static fields and reached through the INSTANCE
 * singleton. The value starts at -1, which means unset. setFlavor accepts only 0 or 1 and keeps
 * the first value it accepts, while reset puts the value back to -1 by briefly raising tmpIgnore
 * to skip both checks. ensureFlavorSet throws while the flavor is still unset.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.config;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public final class FlavorConfig {
    public static final FlavorConfig INSTANCE = new FlavorConfig();
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int DOUYIN = 0;
    public static final int DOUYIN_LITE = 1;
    private static final int FLAVOR_END = 1;
    private static final int FLAVOR_START = 0;
    private static int flavor = -1;
    private static final int NOT_SET = -1;
    /**
     * While this is true, setFlavor skips the range check and overwrites the stored value; only
     * reset sets it.
     */
    private static boolean tmpIgnore;

    private FlavorConfig() {}

    public final int getFlavor()
    {
        return flavor;
    }

    public final void setFlavor(int flavor) throws Throwable
    {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(flavor)}, this, changeQuickRedirect, false, 30110).isSupported) {
            return;
        }
        int i = flavor;
        int j;
        if (tmpIgnore)
        {
            j = 1;
        }
        else {
            if ((i >= 0) && (1 >= i)) {
                j = 1;
            } else {
                j = 0;
            }
        }
        if (j == 0) {
            throw ((Throwable)new IllegalArgumentException("wrong flavor, value: " + flavor + ". "));
        }
        // Later calls are ignored without error: setFlavor(0) followed by setFlavor(1) leaves the
        // flavor at 0, while setFlavor(2) throws above instead.
        if ((FlavorConfig.flavor == -1) || (tmpIgnore)) {
            FlavorConfig.flavor = flavor;
        }
    }

    public final void ensureFlavorSet() throws Throwable
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30109).isSupported) {
            return;
        }
        int i = flavor;
        int j;
        if ((i >= 0) && (1 >= i)) {
            j = 1;
        } else {
            j = 0;
        }
        if (j == 0) {
            throw ((Throwable)new IllegalArgumentException("flavor is not set.".toString()));
        }
    }

    /**
     * Both isDouyin and isDouyinLite return false while the flavor is unset at -1.
     */
    public final boolean isDouyin()
    {
        return flavor == 0;
    }

    public final boolean isDouyinLite()
    {
        return flavor == 1;
    }

    public final void reset() throws Throwable
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30111).isSupported) {
            return;
        }
        tmpIgnore = true;
        // With tmpIgnore raised, -1 passes the check and replaces any stored flavor, so the next
        // setFlavor call can set a value again.
        setFlavor(-1);
        tmpIgnore = false;
    }
}

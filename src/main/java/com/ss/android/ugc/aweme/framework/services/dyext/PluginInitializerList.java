/*
 * A CopyOnWriteArrayList of IPluginInitializer with a volatile isInit flag that the list only
 * stores. Each Object-typed lookup or removal first asks PatchProxy. It then forwards to a typed
 * overload when the argument is null or an IPluginInitializer, and that overload calls the
 * CopyOnWriteArrayList method through super. Any other argument type returns false or -1 at once,
 * without scanning. size() and remove(int) likewise route through getSize() and removeAt(), which
 * reach the superclass, so these overrides never call back into themselves.
 */
package com.ss.android.ugc.aweme.framework.services.dyext;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.framework.services.dyext.api.IPluginInitializer;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Metadata;

@Metadata
public final class PluginInitializerList
        extends CopyOnWriteArrayList<IPluginInitializer> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read and written only through isInit and setInit, and nothing in the list changes it. It is
     * volatile, so a value written on one thread is seen by readers on others.
     */
    private volatile boolean isInit;

    public boolean contains(IPluginInitializer initializer) {
        // When PatchProxy reports the call as supported, its boxed result is returned in place of
        // the body; the same pattern opens every proxied method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{initializer}, this, changeQuickRedirect, false, 30016);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }
        // Goes to CopyOnWriteArrayList.contains, which compares with equals and also matches a
        // stored null element.
        return super.contains(initializer);
    }

    @Override
    public final boolean contains(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30015);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }
        // A null argument takes the typed path, so contains(null) searches for a null element; an
        // argument of another type, such as a String, returns false without a search.
        if (o != null ? o instanceof IPluginInitializer : true) {
            return contains((IPluginInitializer)o);
        }
        return false;
    }

    public int getSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30020);
        if (result.isSupported) {
            return ((Integer)result.result).intValue();
        }
        // Calls the superclass directly, because calling size() here would loop back through the
        // override below.
        return super.size();
    }

    public int indexOf(IPluginInitializer initializer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{initializer}, this, changeQuickRedirect, false, 30017);
        if (result.isSupported) {
            return ((Integer)result.result).intValue();
        }
        return super.indexOf(initializer);
    }

    @Override
    public final int indexOf(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30009);
        if (result.isSupported) {
            return ((Integer)result.result).intValue();
        }
        // Same routing as contains: null or an initializer goes to the typed indexOf, and any
        // other type gives -1.
        if (o != null ? o instanceof IPluginInitializer : true) {
            return indexOf((IPluginInitializer)o);
        }
        return -1;
    }

    public int lastIndexOf(IPluginInitializer initializer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{initializer}, this, changeQuickRedirect, false, 30010);
        if (result.isSupported) {
            return ((Integer)result.result).intValue();
        }
        return super.lastIndexOf(initializer);
    }

    @Override
    public final int lastIndexOf(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30018);
        if (result.isSupported) {
            return ((Integer)result.result).intValue();
        }
        if (o != null ? o instanceof IPluginInitializer : true) {
            return lastIndexOf((IPluginInitializer)o);
        }
        return -1;
    }

    public final IPluginInitializer remove(int index)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 30011);
        if (result.isSupported) {
            return (IPluginInitializer)result.result;
        }
        // Delegates to removeAt; an index outside 0 to size-1 makes the superclass remove throw
        // IndexOutOfBoundsException.
        return removeAt(index);
    }

    public boolean remove(IPluginInitializer initializer)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{initializer}, this, changeQuickRedirect, false, 30014);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }
        // Removes only the first element equal to initializer and reports whether one was found.
        return super.remove(initializer);
    }

    @Override
    public final boolean remove(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30012);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }
        if (o != null ? o instanceof IPluginInitializer : true) {
            return remove((IPluginInitializer)o);
        }
        return false;
    }

    public IPluginInitializer removeAt(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 30019);
        if (result.isSupported) {
            return (IPluginInitializer)result.result;
        }
        // The super call is needed here: a plain remove(index) would dispatch to the final
        // override above and bounce between it and removeAt forever.
        return super.remove(index);
    }

    @Override
    public final int size()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30013);
        if (result.isSupported) {
            return ((Integer)result.result).intValue();
        }
        // Goes through getSize so that both size methods pass the proxy check before reaching the
        // superclass.
        return getSize();
    }

    public final boolean isInit() {
        return this.isInit;
    }

    public final void setInit(boolean isInit) {
        this.isInit = isInit;
    }
}

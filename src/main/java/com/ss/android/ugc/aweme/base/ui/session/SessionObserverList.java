/*
 * Holds a list of SessionObserver instances. unregister removes one observer, clear empties the
 * list, and release both empties it and removes it from SessionManager's map.
 */
package com.ss.android.ugc.aweme.base.ui.session;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.ArrayList;

public class SessionObserverList<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<SessionObserver<T>> observers = new ArrayList<>();

    public void unregister(SessionObserver<T> sessionObserver) {
        if (PatchProxy.proxy(new Object[]{sessionObserver}, this, changeQuickRedirect, false, 25240).isSupported) {
            return;
        }
        // ArrayList.remove drops only the first equal element, so if the same observer appears
        // twice, one copy remains.
        this.observers.remove(sessionObserver);
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25239).isSupported) {
            return;
        }
        this.observers.clear();
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25241).isSupported) {
            return;
        }
        // Both steps are needed: clearing drops the observers, and remove2 stops the manager's map
        // from keeping this list reachable.
        clear();
        SessionManager.getInstance().remove2(this);
    }
}

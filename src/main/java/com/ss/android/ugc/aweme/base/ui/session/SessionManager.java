/*
 * Process-wide singleton that holds a map from string keys to SessionObserverList instances. A
 * list calls remove2 on release to drop itself from the map.
 */
package com.ss.android.ugc.aweme.base.ui.session;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.HashMap;

public class SessionManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SessionManager instance;
    HashMap<String, SessionObserverList> sessions;

    /**
     * Lazy creation uses double-checked locking: the unlocked null test skips the lock once the
     * instance exists, and the second test inside the lock stops two racing threads from each
     * constructing one.
     */
    public static SessionManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25246);
        if (result.isSupported) {
            return (SessionManager) result.result;
        }
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    private SessionManager() {
        this.sessions = new HashMap<>();
    }

    public synchronized void remove2(SessionObserverList sessionObserverList) {
        if (PatchProxy.proxy(new Object[]{sessionObserverList}, this, changeQuickRedirect, false, 25245).isSupported) {
            return;
        }
        // Collection.remove on the values view drops a single entry whose value equals the list,
        // so a list stored under several keys needs one call per key.
        this.sessions.values().remove(sessionObserverList);
    }
}

/*
 * MutableLiveData that by default withholds the value already held when an observer registers and
 * delivers only values set later. Every registration wraps the caller's observer in a NextObserver
 * that records the current version. setValue raises that version before dispatching, and the
 * wrapper forwards a value only if it is sticky or its recorded version is older. A map from each
 * original observer to its wrapper keeps registration idempotent and lets removeObserver accept
 * either form. postValue reaches setValue through a main-thread handler, and each method first
 * calls PatchProxy.proxy and skips its body when the result reports isSupported.
 */
package com.bytedance.lifeservice.crm.utils.vm;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ArchLiveData<T> extends MutableLiveData<T> {
    public static ChangeQuickRedirect redirect;
    /**
     * Static and shared by all instances; posting here makes setValue run on the main thread,
     * where LiveData requires it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the caller's observer and valued by the wrapper that LiveData actually holds; both
     * register paths and removeObserver keep the two in step.
     */
    private Map<Observer, ArchLiveData<T>.NextObserver<T>> observers = new HashMap();
    /**
     * Starts at -1 and rises by one per setValue, so the first value set makes it 0.
     */
    private int version = -1;

    private class NextObserver<R> implements Observer<R> {
        public static ChangeQuickRedirect redirect;
        private Observer<? super R> observer;
        /**
         * When true the wrapper forwards every value, including the one already held at
         * registration.
         */
        private boolean sticky;
        /**
         * Copy of the outer version at wrap time; the outer one only grows, so after any later
         * setValue this copy stays below it.
         */
        private int version;

        @Override
        public void onChanged(R value) {
            if (!PatchProxy.proxy(new Object[]{value}, this, redirect, false, 8860).isSupported) {
                ArchLiveData archLiveData = ArchLiveData.this;
                // Only values set after registration are delivered, unless the observer is sticky.
                if (this.sticky || this.version < archLiveData.version) {
                    this.observer.onChanged(value);
                }
            }
        }

        NextObserver(int version, Observer<? super R> observer, boolean sticky) {
            this.version = version;
            this.observer = observer;
            this.sticky = sticky;
        }
    }

    @Override
    public void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner, observer}, this, redirect, false, 8865).isSupported) {
            observeInternal(lifecycleOwner, observer, false);
        }
    }

    public void observeInternal(LifecycleOwner lifecycleOwner, Observer<? super T> observer, boolean sticky) {
        // A second registration of the same observer is ignored whatever owner is passed, so the
        // observer stays bound to its first owner.
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner, observer, Byte.valueOf(sticky ? (byte) 1 : 0)}, this, redirect, false, 8866).isSupported && !this.observers.containsKey(observer)) {
            NextObserver nextObserver = new NextObserver(this.version, observer, sticky);
            this.observers.put(observer, nextObserver);
            // LiveData sees only the wrapper, so its own duplicate and lifecycle bookkeeping is
            // keyed by the wrapper, not the caller's observer.
            super.observe(lifecycleOwner, nextObserver);
        }
    }

    @Override
    public void observeForever(Observer<? super T> observer) {
        if (!PatchProxy.proxy(new Object[]{observer}, this, redirect, false, 8867).isSupported) {
            observeForeverInternal(observer, false);
        }
    }

    public void observeForeverInternal(Observer<? super T> observer, boolean sticky) {
        // Same idempotent wrapping as observeInternal, but with no lifecycle, so the wrapper stays
        // registered until removed.
        if (!PatchProxy.proxy(new Object[]{observer, Byte.valueOf(sticky ? (byte) 1 : 0)}, this, redirect, false, 8862).isSupported && !this.observers.containsKey(observer)) {
            NextObserver nextObserver = new NextObserver(this.version, observer, sticky);
            this.observers.put(observer, nextObserver);
            super.observeForever(nextObserver);
        }
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        if (!PatchProxy.proxy(new Object[]{observer}, this, redirect, false, 8863).isSupported) {
            // Usual path: the caller passes the observer it registered, and the mapped wrapper is
            // unregistered.
            NextObserver nextObserver = (NextObserver) this.observers.remove(observer);
            if (nextObserver != null) {
                super.removeObserver(nextObserver);
            } else if (observer instanceof NextObserver) {
                Observer originalObserver = null;
                Iterator it = this.observers.entrySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) it.next();
                    if (observer.equals(entry.getValue())) {
                        originalObserver = (Observer) entry.getKey();
                        super.removeObserver(observer);
                        break;
                    }
                }
                if (originalObserver != null) {
                    this.observers.remove(originalObserver);
                }
            }
        }
    }

    @Override
    public void setValue(T value) {
        if (!PatchProxy.proxy(new Object[]{value}, this, redirect, false, 8868).isSupported) {
            // Incremented before super.setValue so wrappers notified during that call already
            // compare against the new version.
            this.version++;
            super.setValue(value);
        }
    }

    private void dispatchValue(Object value) {
        if (!PatchProxy.proxy(new Object[]{value}, this, redirect, false, 8861).isSupported) {
            setValue((T) value);
        }
    }

    @Override
    public void postValue(T value) {
        if (!PatchProxy.proxy(new Object[]{value}, this, redirect, false, 8864).isSupported) {
            // Each call posts its own runnable with its own captured value, so, unlike LiveData's
            // postValue, pending values are not coalesced.
            mainHandler.post(() -> dispatchValue(value));
        }
    }
}

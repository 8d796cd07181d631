/*
 * A MutableLiveData that wraps each observer in a NextObserver holding a version snapshot.
 * Non-sticky observers therefore skip a value that was already set when they subscribed, while
 * sticky ones receive it. Each setValue bumps an internal version, and each wrapper compares its
 * snapshot against that version before delegating. A map from caller observers to wrappers blocks
 * double registration and lets removeObserver accept either the original observer or its wrapper.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

public class NextLiveData<T> extends MutableLiveData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<Observer,NextObserver<T>> observers = new HashMap<>();
    /**
     * Starts at -1 so the first setValue makes it 0. A wrapper created before any value is set
     * holds -1 and so receives that first value.
     */
    private int version = -1;
    private static Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void observe(LifecycleOwner owner, Observer observer) {
        if (PatchProxy.proxy(new Object[]{owner, observer}, this, changeQuickRedirect, false, 24077).isSupported) {
            return;
        }
        observeWithSticky(owner, observer, false);
    }
    public void observeWithSticky(LifecycleOwner owner, Observer<T> observer, boolean sticky) {
        if (PatchProxy.proxy(new Object[]{owner, observer, new Byte(sticky ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24078).isSupported) {
            return;
        }
        // Registering the same observer again is ignored, even with a different owner or
        // stickiness; the first wrapper is kept.
        if(observers.containsKey(observer)){
            return;
        }
        NextObserver<T> nextObserver = new NextObserver<T>(version,observer,sticky);
        observers.put(observer,nextObserver);
        super.observe(owner, nextObserver);
    }
    @Override
    public void observeForever(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 24079).isSupported) {
            return;
        }
        observeForeverWithSticky(observer, false);
    }
    public void observeForeverWithSticky(Observer<T> observer, boolean sticky) {
        if (PatchProxy.proxy(new Object[]{observer, new Byte(sticky ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24074).isSupported) {
            return;
        }
        if(observers.containsKey(observer)){
            return;
        }
        NextObserver<T> nextObserver = new NextObserver<T>(version,observer,sticky);
        observers.put(observer,nextObserver);
        super.observeForever(nextObserver);
    }
    @Override
    public void removeObserver(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 24075).isSupported) {
            return;
        }
        // Removing by the caller's observer finds its wrapper directly. When the argument is
        // itself a wrapper, the entry holding it is searched for, so that both the live data and
        // the map drop it.
        NextObserver<T> nextObserver = observers.remove(observer);
        if(nextObserver!=null){
            super.removeObserver(nextObserver);
        }else if(observer instanceof NextLiveData.NextObserver){
            Observer toRemove = null;
            for (Map.Entry<Observer,NextObserver<T>> entry : observers.entrySet()) {
                if(observer.equals(entry.getValue())){
                    toRemove = entry.getKey();
                    super.removeObserver(observer);
                    break;
                }
            }
            if(toRemove!=null){
                observers.remove(toRemove);
            }
        }
    }

    @Override
    public void setValue(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24080).isSupported) {
            return;
        }
        version++ ;
        super.setValue(value);
    }

    @Override
    public void postValue(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24076).isSupported) {
            return;
        }
        // Each call posts its own runnable, so every posted value reaches setValue on the main
        // thread, in posting order, and bumps the version.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24072).isSupported) {
                    return;
                }
                setValue(value);
            }
        });
    }
    private class NextObserver<R> implements Observer<R> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int version;
        private Observer<R> delegate;
        private boolean sticky;
        NextObserver(int version,Observer<R> delegate, boolean sticky){
            this.version = version;
            this.delegate = delegate;
            this.sticky = sticky;
        }
        @Override
        public void onChanged(R r) {
            if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 24073).isSupported) {
                return;
            }
            // For example, a value is set (version 0), then a non-sticky observer subscribes with
            // snapshot 0. The replay on start has 0 >= 0 and is skipped, and the next setValue
            // makes the version 1, which is delivered.
            if(!sticky&&version>=NextLiveData.this.version){
                return;
            }
            delegate.onChanged(r);
        }
    }

}

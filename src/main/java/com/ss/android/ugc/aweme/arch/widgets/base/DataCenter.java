/*
 * A ViewModel that maps string keys to stored values and to one NextLiveData of DataEvents per
 * key, so components sharing a ViewModel store exchange events by key. obtain returns the shared
 * instance and records the lifecycle owner that later observe calls register against. A live data
 * created for a key that already has a stored value starts out holding that value. onCleared drops
 * all values, all live data and the owner.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DataCenter extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last known value per key, used to seed live data that is created later.
     */
    private Map<String, Object> values = new HashMap<>();
    private Map<String, NextLiveData<DataEvent>> liveDataByKey = new HashMap<>();
    private LifecycleOwner owner;
    private Handler handler = new Handler(Looper.getMainLooper());
    public AtomicInteger version = new AtomicInteger(0);

    public static DataCenter obtain(ViewModelProvider provider, LifecycleOwner owner){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{provider,owner}, null, changeQuickRedirect, true, 24058);
        if (proxyResult.isSupported) {
            return (DataCenter) proxyResult.result;
        }
        DataCenter center = provider.get(DataCenter.class);
        // Each obtain call overwrites the owner, so observers registered afterwards are bound to
        // the most recent caller's lifecycle.
        center.owner = owner;
        return center;
    }
    public <T> T getValue(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 24061);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        Object value = values.get(key);
        if(value!=null){
            return (T)value;
        }
        return null;
    }
    public DataCenter observe(String key, Observer<DataEvent> observer){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key,observer}, this, changeQuickRedirect, false, 24057);
        if (proxyResult.isSupported) {
            return (DataCenter) proxyResult.result;
        }
        // Plain observe is non-sticky: a value already held when the observer registers is not
        // delivered to it.
        return observeWithSticky(key, observer, false);
    }
    public DataCenter observeWithSticky(String key, Observer<DataEvent> observer, boolean sticky) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key,observer, new Byte(sticky ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24052);
        if (proxyResult.isSupported) {
            return (DataCenter) proxyResult.result;
        }
        // An empty key or a null observer registers nothing, but the call still returns this for
        // chaining.
        if(!TextUtils.isEmpty(key)&&observer!=null){
            getOrCreateLiveData(key).observeWithSticky(owner,observer, sticky);
        }
        return this;
    }

    private NextLiveData<DataEvent> getOrCreateLiveData(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 24051);
        if (proxyResult.isSupported) {
            return (NextLiveData<DataEvent>) proxyResult.result;
        }
        NextLiveData<DataEvent> liveData = liveDataByKey.get(key);
        if(liveData==null){
            liveData = new NextLiveData<>();
            // Seeding goes through setValue, which bumps the live data's version. For example, a
            // new live data goes from -1 to 0 here, so a non-sticky observer that registers later
            // takes 0 as its snapshot and skips this seeded value.
            if(values.containsKey(key)){
                liveData.setValue(new DataEvent(key,values.get(key)));
            }
            liveDataByKey.put(key,liveData);
        }
        return liveData;
    }
    @Override
    public void onCleared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24060).isSupported) {
            return;
        }
        values.clear();
        liveDataByKey.clear();
        owner = null;
    }
}

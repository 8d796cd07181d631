/*
 * Relays trace events from the location library's TraceCallback to an optional LocateListener.
 * onLocateChange, onLocateStart and onLocateStop are forwarded when a listener is set, while
 * onLocationChanged, onStart and onStop do nothing. Each forwarding method first consults
 * PatchProxy and returns early when it reports the call as supported.
 */
package com.ss.android.ugc.aweme.location;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.trace.LocationTrace;
import com.bytedance.bdlocation.trace.TraceCallback;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * 回调流
 */
@kotlin.Metadata
public final class LocationTraceCallback implements TraceCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receiver of the forwarded events; while it is null, every event is dropped.
     */
    private LocateListener listener;

    @Override
    public void onLocateChange(String s, BDLocation bdLocation) {
        if (PatchProxy.proxy(new Object[]{s, bdLocation}, this, changeQuickRedirect, false, 32030).isSupported) {
            return;
        }
        if (listener != null) {
            // A missing location is treated as cached
            listener.onLocateChange(s, bdLocation == null || bdLocation.isCache());
        }

    }

    /**
     * Left empty, so only scene-based change events reach the listener and raw location updates do
     * not.
     */
    @Override
    public void onLocationChanged(BDLocation bdLocation) {

    }

    @Override
    public void onLocateStop(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 32032).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onLocateStop(s);
        }
    }

    @Override
    public void onLocateStart(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 32031).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onLocateStart(s);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart(LocationTrace locationTrace) {

    }
}

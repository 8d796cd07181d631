/*
 * Holds the SDK's process-wide singleton, which owns pluggable adapters and dispatches
 * verification requests. Construction loads monitor and network adapters by reflection and
 * installs the default compliance implementation; switchCompliance can later swap in a compliance
 * adapter loaded by reflection. A VerifyFlow set through setInitParam drives the Activity-based
 * flows and adds its ParamsFilter and JsonRequester to the monitor and tracker maps. A separately
 * set VerifyLauncher serves the Context-based flow and the environment token. Each flow reports
 * NOT_INITIALIZED through its callback when the object it needs is absent.
 */
package com.ss.android.cert.manager;

import android.app.Activity;
import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.depend.ErrorCallback;
import com.ss.android.cert.manager.depend.HardwareAccess;
import com.ss.android.cert.manager.depend.JsonRequester;
import com.ss.android.cert.manager.api.MonitorAdapter;
import com.ss.android.cert.manager.depend.CertNetworkClient;
import com.ss.android.cert.manager.depend.ParamsFilter;
import com.ss.android.cert.manager.service.VerifyFlow;
import com.ss.android.cert.manager.service.VerifyLauncher;
import com.ss.android.cert.manager.impl.HardwareAccessImpl;
import com.ss.android.cert.manager.CertEventReporter;
import com.ss.android.cert.manager.BoolResult;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.callback.ActivityAuthCallback;
import com.ss.android.cert.manager.callback.AuthCallback;
import com.ss.android.cert.manager.model.CertResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CertManager {
    public static ChangeQuickRedirect quickRedirect;
    private VerifyLauncher adapterConfig;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile CertManager instance;

    /**
     * Keyed by class, but setInitParam uses only VerifyFlow.class as the key, so each map holds at
     * most one entry and a later VerifyFlow overwrites the earlier entry.
     */
    private final Map<Class<?>, ParamsFilter> monitors = new HashMap();
    private final Map<Class<?>, JsonRequester> trackers = new HashMap();
    /**
     * Read by isConfigured; while it is null, the Activity flows and preloadPlugins treat the SDK
     * as not set up.
     */
    public VerifyFlow initParam;
    private MonitorAdapter monitorAdapter;
    private HardwareAccess complianceAdapter;
    private CertNetworkClient networkAdapter;
    private ErrorCallback trackerAdapter;


    private CertManager() {
        this.initAdapters();
        // Runs after initAdapters; because a null adapter is not an instance of
        // HardwareAccessImpl, this installs the default, so complianceAdapter starts non-null
        // unless a hotfix intercepts the call.
        this.switchCompliance(false);
    }

    public static CertManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, quickRedirect, true, 12803);
        if (proxy.isSupported) {
            return (CertManager) proxy.result;
        } else {
            // Checked again inside the lock so that only the first caller constructs the instance
            // and runs CertEventReporter.init.
            if (instance == null) {
                synchronized (CertManager.class) {
                    if (instance == null) {
                        instance = new CertManager();
                        // Runs once, right after the instance is assigned and still inside the
                        // lock.
                        CertEventReporter.init();
                    }
                }
            }


            return instance;
        }
    }

    private void initAdapters() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12810).isSupported) {
            try {
                // Each adapter is optional: a missing class, a failing constructor or an object of
                // the wrong type leaves its field null, and the next adapter is still tried.
                Class<?> aClass = Class.forName("com.ss.android.bytedcert.adapter.monitor.CertMonitorAdapter");
                Object o = aClass.newInstance();
                if (o instanceof MonitorAdapter) {
                    this.monitorAdapter = (MonitorAdapter) o;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Class<?> aClass2 = Class.forName("com.ss.android.bytedcert.adapter.network.NetWorkAdapter");
                Object o2 = aClass2.newInstance();
                if (o2 instanceof CertNetworkClient) {
                    this.networkAdapter = (CertNetworkClient) o2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    // When enabled, load the compliance adapter by reflection; otherwise fall back to the default implementation.
    public void switchCompliance(boolean complianceEnable) {
        if (!PatchProxy.proxy(new Object[]{new Byte(complianceEnable ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12805).isSupported) {
            if (complianceEnable) {
                // Reflection is tried only while the current adapter is absent or still the
                // default, so a compliance adapter that is already loaded is kept; if loading
                // fails, the previous adapter stays in place.
                if (this.complianceAdapter == null || this.complianceAdapter instanceof HardwareAccessImpl) {
                    try {
                        Class<?> aClass = Class.forName("com.ss.android.bytedcert.adapter.bpea.CertComplianceAdapter");
                        Object o = aClass.newInstance();
                        if (o instanceof HardwareAccess) {
                            this.complianceAdapter = (HardwareAccess) o;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (!(this.complianceAdapter instanceof HardwareAccessImpl)) {
                this.complianceAdapter = new HardwareAccessImpl();
            }

        }
    }

    public CertNetworkClient getNetworkAdapter() {

        return this.networkAdapter;
    }

    public HardwareAccess getComplianceAdapter() {
        return this.complianceAdapter;
    }

    public MonitorAdapter getMonitorAdapter() {
        return this.monitorAdapter;
    }

    public ErrorCallback getTrackerAdapter() {
        return this.trackerAdapter;
    }

    public void setAdapterConfig(VerifyLauncher adapterConfig) {
        this.adapterConfig = adapterConfig;
    }

    private boolean hasAdapterConfig() {
        return this.adapterConfig != null;
    }

    public void setInitParam(VerifyFlow initParam) {
        if (!PatchProxy.proxy(new Object[]{initParam}, this, quickRedirect, false, 12804).isSupported) {
            this.initParam = initParam;
            if (initParam != null) {
                // A VerifyFlow whose filter or requester is null leaves the previous map entry in
                // place, and passing null clears the flow but not the maps.
                if (initParam.getParamsFilter() != null) {
                    this.monitors.put(VerifyFlow.class, initParam.getParamsFilter());
                }

                if (initParam.getJsonRequester() != null) {
                    this.trackers.put(VerifyFlow.class, initParam.getJsonRequester());
                }
            }

        }
    }

    public boolean isConfigured() {
        return this.initParam != null;
    }

    public Collection<ParamsFilter> getMonitors() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12812);
        // Returns the map's live values view, so it reflects later setInitParam calls.
        return proxy.isSupported ? (Collection) proxy.result : this.monitors.values();
    }

    public Collection<JsonRequester> getTrackers() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12809);
        return proxy.isSupported ? (Collection) proxy.result : this.trackers.values();
    }

    /**
     * The activity flow (the page's cert.openByteCert): the VerifyFlow's full cert flow. The
     * Context/AuthCallback form below runs the face-verification launcher instead.
     */
    public void startFlow(Activity activity, Map<String, String> extParams, ActivityAuthCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, extParams, callback}, this, quickRedirect, false, 12816).isSupported) {
            // Example: before any setInitParam, the callback receives a CertResult with
            // NOT_INITIALIZED and startCertVerify is not called.
            if (this.isConfigured()) {
                this.initParam.startCertVerify(activity, extParams, callback);
            } else {
                callback.onResult(new CertResult(CertConstants.ErrorConstants.NOT_INITIALIZED));
            }

        }
    }

    public void startFaceOnlyFlow(Activity activity, Map<String, String> extParams, ActivityAuthCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, extParams, callback}, this, quickRedirect, false, 12814).isSupported) {
            if (this.isConfigured()) {
                // Same guard as the Activity startFlow, but routes to the VerifyFlow's face
                // verification.
                this.initParam.startFaceVerify(activity, extParams, callback);
            } else {
                callback.onResult(new CertResult(CertConstants.ErrorConstants.NOT_INITIALIZED));
            }

        }
    }

    public boolean startFlow(Context context, Map<String, String> extParams, AuthCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, extParams, callback}, this, quickRedirect, false, 12815);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (this.hasAdapterConfig()) {
            this.adapterConfig.startVerify(context, extParams, callback);
            return true;
        } else {
            callback.onResult(new BoolResult(CertConstants.ErrorConstants.NOT_INITIALIZED));
            return false;
        }
    }

    public String getEnvironment(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 12808);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            if (this.hasAdapterConfig()) {
                // Returns whatever the launcher's getToken gives for the context, or null when no
                // launcher is set.
                return this.adapterConfig.getToken(context);
            }
            return null;
        }
    }
}

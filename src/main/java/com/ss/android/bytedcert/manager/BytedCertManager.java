/*
 * Acts as the process-wide entry point of the certification module. It holds optional adapters, a
 * main-thread handler and a string-keyed map of JS callbacks. The constructor loads six adapter
 * classes by name; one that is missing or of the wrong type leaves its field null, and the
 * reporting methods then do nothing for that adapter. startFaceDetect and startCertFlow hop to the
 * main thread and run a new flow object for each request. checkModel checks downloaded model files
 * against MD5 text files beside them, clears the model cache on any failure and returns null only
 * when every model matches.
 */
package com.ss.android.bytedcert.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.geckox.net.INetWork;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.callback.EventSender;
import com.ss.android.bytedcert.callback.PermissionCallbacks;
import com.ss.android.bytedcert.config.BoolSwitch;
import com.ss.android.bytedcert.config.FlowController;
import com.ss.android.bytedcert.config.Launcher;
import com.ss.android.bytedcert.config.ModelCache;
import com.ss.android.bytedcert.config.ThemeConfig;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.flow.CertFlowConfig;
import com.ss.android.bytedcert.face.flow.FaceDetectFlow;
import com.ss.android.bytedcert.face.flow.FaceDetectRequest;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.utils.CertFileUtils;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.depend.EventReporter;
import com.ss.android.cert.manager.depend.BadgerReporter;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.CertLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BytedCertManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, which is also when initAdapters runs, once per
         * process.
         */
        static final BytedCertManager instance = new BytedCertManager();
    }

    public static BytedCertManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Bound to the main looper when the instance is created, so postToMain from any thread runs
     * its Runnable on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shared by getResult, removeResult and getResultCache. getResultCache returns this map
     * itself, so changes made through it are seen by the other two.
     */
    private final Map<String, JsCallback> resultCache = new HashMap<>();

    private FlowController nfcService;
    private ThemeConfig configProvider;
    private BoolSwitch modelProvider;
    private Launcher cnNetIdService;
    private EventSender bizConfig;

    private INetWork netWork;
    private EventReporter secAdapter;
    private BadgerReporter badgerAdapter;
    private ModelCache downloadAdapter;

    private String cacheDir;

    private String rootPath;
    private boolean ready;
    private long lastReportTime = 0;

    private BytedCertManager() {
        initAdapters();
    }

    /**
     * Each adapter has its own try block, so one missing class does not stop the others from
     * loading. newInstance needs a public no-argument constructor, and the instanceof check leaves
     * the field null if the loaded object has the wrong type.
     */
    private void initAdapters(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11809).isSupported) {
            return;
        }
        try {
            Object instance = Class.forName("com.ss.android.bytedcert.adapter.download.DownloadAdapter").newInstance();
            if(instance instanceof ModelCache) {
                downloadAdapter = (ModelCache) instance;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            Object instance = Class.forName("com.ss.android.bytedcert.adapter.SecSdkAdapter").newInstance();
            if(instance instanceof EventReporter) {
                secAdapter = (EventReporter) instance;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            Object instance = Class.forName("com.ss.android.bytedcert.adapter.network.GeckoNetImpl").newInstance();
            if(instance instanceof INetWork) {
                netWork = (INetWork) instance;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            Object instance = Class.forName("com.ss.android.bytedcert.adapter.ByteCertNFCServiceImpl").newInstance();
            if(instance instanceof FlowController) {
                nfcService = (FlowController) instance;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            Object instance = Class.forName("com.ss.android.bytedcert.cn.auth.adapter.ByteCertCnNetIdServiceImpl").newInstance();
            if(instance instanceof Launcher) {
                cnNetIdService = (Launcher) instance;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            Object instance = Class.forName("com.ss.android.bytedcert.adapter.BadgerSdkAdapter").newInstance();
            if(instance instanceof BadgerReporter) {
                badgerAdapter = (BadgerReporter) instance;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public Launcher getNetIdService() {
        return cnNetIdService;
    }

    public FlowController getNfcService() {
        return nfcService;
    }

    public ThemeConfig getConfigProvider() {
        // Falls back to ThemeConfig.DEFAULT while no provider is set; getModelProvider does the
        // same with BoolSwitch.DEFAULT.
        return configProvider == null ? ThemeConfig.DEFAULT : configProvider;
    }

    public BoolSwitch getModelProvider() {
        return modelProvider == null ? BoolSwitch.DEFAULT : modelProvider;
    }

    public EventSender getBizConfig() {
        // Unlike the two getters above there is no default, so callers may get null.
        return bizConfig;
    }

    public void postToMain(Runnable r) {
        if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 11792).isSupported) {
            return;
        }
        if (mainHandler != null) {
            mainHandler.post(r);
        }
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Map<String, JsCallback> getResultCache() {
        return resultCache;
    }

    /**
     * Returns null for a key that was never stored or has been removed.
     */
    public JsCallback getResult(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 11812);
        if (proxyResult.isSupported) {
            return (JsCallback) proxyResult.result;
        }
        return resultCache.get(key);
    }

    public void removeResult(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 11798).isSupported) {
            return;
        }
        resultCache.remove(key);
    }

    /**
     * Posts and returns at once, so the flow starts later on the main thread; each call builds a
     * new FaceDetectFlow.
     */
    public void startFaceDetect(final FaceDetectRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 11790).isSupported) {
            return;
        }
        postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11777).isSupported) {
                    return;
                }
                new FaceDetectFlow().startFlow(request);
            }
        });
    }

    /**
     * Same pattern as startFaceDetect, with a new CertFlow for each config.
     */
    public void startCertFlow(final CertFlowConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 11793).isSupported) {
            return;
        }
        postToMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11778).isSupported) {
                    return;
                }
                new CertFlow().startFlow(config);
            }
        });
    }

    /**
     * Runs on a ThreadPlus worker, and secAdapter is read when the task runs; without it the event
     * is dropped.
     */
    public void reportEvent(final String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11814).isSupported) {
            return;
        }
        ThreadPlus.submitRunnable(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11779).isSupported) {
                    return;
                }
                if (secAdapter != null) {
                    secAdapter.report(event);
                }
            }
        });
    }

    /**
     * Public and null by default; whoever needs permission requests must assign it.
     */
    public PermissionCallbacks.PermissionRequester listener = null;

    static {
        // Runs once when the class is initialised, before any instance exists. Any Throwable is
        // logged, so class loading continues.
        try {
            com.bytedance.mira.plugin.hook.flipped.FlippedHook.invokeHiddenApiRestrictions();
        } catch (Throwable e) {
            CertLogger.error("BytedCertManager", "invokeHiddenApiRestrictions failed", e);
        }
    }

    /**
     * Same pattern as reportEvent, forwarding the event type and info to secAdapter on a worker
     * thread.
     */
    public void postEventMessage(final String eventType, final String info) {
        if (PatchProxy.proxy(new Object[]{eventType, info}, this, changeQuickRedirect, false, 11804).isSupported) {
            return;
        }
        ThreadPlus.submitRunnable(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11780).isSupported) {
                    return;
                }
                if (secAdapter != null) {
                    secAdapter.postEventMessage(eventType, info);
                }
            }
        });
    }

    private boolean initialized = false;

    public long timestamp;

    public String extraInfo;

    /**
     * Reports the retry count to badgerAdapter, throttled to once per period. Example: with start
     * time 30, the period is 30000 ms, so a call 10 s after the last report returns early and one
     * 31 s later reports. The first call passes, because lastReportTime starts at 0.
     */
    public void reportIfDue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11789).isSupported) {
            return;
        }
        // Nothing is reported unless the loading flag is set and the retry count is positive.
        if (!InitParamHolder.getInstance().isShowLoading()) {
            return;
        }
        final int retryCount = InitParamHolder.getInstance().getRetryCount();
        if (retryCount > 0) {
            long filterPeriod = InitParamHolder.getInstance().getStartTime() * 1000L;
            // A period of 0 or less turns the throttle off, so every qualifying call reports.
            if (filterPeriod > 0) {
                long curTime = System.currentTimeMillis();
                if (curTime - lastReportTime < filterPeriod) {
                    return;
                }
                // The timestamp is updated before the task is submitted, so a report that later
                // finds badgerAdapter null still counts toward the throttle.
                lastReportTime = curTime;
            }
            ThreadPlus.submitRunnable(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11781).isSupported) {
                        return;
                    }
                    if (badgerAdapter != null) {
                        badgerAdapter.report(retryCount);
                    }
                }
            });
        }
    }

    /**
     * 检查模型、ComponentInfo
     */
    public BdResponse checkModel(String[] modelNames, String component) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{modelNames, component}, this, changeQuickRedirect, false, 11806);
        if (proxyResult.isSupported) {
            return (BdResponse) proxyResult.result;
        }
        // With no download adapter, the path is null and the method returns MODEL_PATH_ERROR, so
        // downloadAdapter is non-null in every later step.
        String path = downloadAdapter == null ? null : downloadAdapter.getModelPath(component);
        if (TextUtils.isEmpty(path)) {
            BdResponse response = new BdResponse(CertConstants.ErrorConstants.MODEL_PATH_ERROR);
            response.detailErrorMsg = "module path is empty";
            return response;
        }
        File file = new File(path);
        // File.list() returns null for a path that is not a directory or cannot be read, so a
        // plain file at the path gets past this check. Only a missing path or an empty directory
        // is rejected.
        String[] files = file.list();
        if (!file.exists() || files != null && files.length == 0) {
            BdResponse response = new BdResponse(CertConstants.ErrorConstants.MODEL_PATH_ERROR);
            response.detailErrorMsg = "module path =" + path + " no contains file";
            // The cache is cleared only for an empty directory, not for a path that does not
            // exist.
            if (files != null && files.length <= 0) {
                downloadAdapter.clearCache();
            }
            return response;
        }

        // Models are checked in order and the first failure returns. Example: for model name a,
        // the file found for it must have a sibling a-file.txt whose trimmed text equals that
        // file's MD5; an empty .txt gives MODEL_VERIFY_FAILED.
        for (int i = 0, len = modelNames.length; i < len; i++) {
            String modelFile = CertFileUtils.findFirstModelFile(path, modelNames[i]);
            if (TextUtils.isEmpty(modelFile)) {
                downloadAdapter.clearCache();
                return new BdResponse(CertConstants.ErrorConstants.MODEL_FILE_NOT_FOUND);
            }
            File txt = new File(modelFile + ".txt");
            String content = CertFileUtils.readFileText(txt);
            if (TextUtils.isEmpty(content)) {
                downloadAdapter.clearCache();
                return new BdResponse(CertConstants.ErrorConstants.MODEL_VERIFY_FAILED);
            }
            String md5 = CertFileUtils.md5OfFile(new File(modelFile));
            // TextUtils.equals treats null as unequal to any text, so a null digest fails the
            // check.
            if (!TextUtils.equals(md5, content.trim())) {
                downloadAdapter.clearCache();
                return new BdResponse(CertConstants.ErrorConstants.MODEL_VERIFY_FAILED);
            }
        }
        // Null means every model passed; callers treat any non-null BdResponse as an error.
        return null;
    }

    public INetWork getNetWork() {
        return netWork;
    }

    public String getModelPath(String component) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 11810);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Delegates straight to downloadAdapter with no fallback, so it needs the adapter to have
        // loaded.
        return downloadAdapter.getModelPath(component);
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public static final String[] PLACEHOLDERS = new String[]{"", "", ""};

    public boolean isReady() {
        return ready;
    }

    public String getSdkVersion() {
        return "";
    }
}

/*
 * Runs cloud URL checks on one background thread and lets callers block for the answer later.
 * doCheck2 strips a trailing slash and queues a FutureTask under that URL in tasks; takeResult
 * waits on the same key and removes it. The inner wrapper lazily creates one
 * SccCloudServiceClient, which is shared by checking, request interception and proceed reporting.
 * refresh reads the "scc_cs_sys_enable" setting at construction and again on every settings
 * update. A separate pending-result slot, guarded by this object's lock, hands one SccResult to a
 * later consumer, and matchesUrl tests it against a page URL.
 */
package com.bytedance.lynx.webview.cloudservice.sys;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.bytedance.lynx.webview.cloudservice.sys.url.UrlUtils;
import com.bytedance.lynx.webview.cloudservice.sys.worker.SccCloudServiceClient;
import com.bytedance.lynx.webview.internal.SettingsManager;
import com.bytedance.lynx.webview.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * Cloud service checker
 */
public class SccChecker {
    /**
     * Starts false and is overwritten by refresh; doCheck2 does nothing while it is false.
     */
    public boolean enabled = false;

    private CloudClientWrapper worker = new CloudClientWrapper();

    /**
     * A single thread, so queued checks run one at a time in the order they were submitted.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Keys are URLs with one trailing slash removed, so waitResult strips the same way to find
     * them; a second check of the same URL replaces the earlier entry.
     */
    Map<String, FutureTask<JSONObject>> tasks = new HashMap<>();

    /**
     * Holds at most one result; setPendingResult overwrites any earlier one.
     */
    private SccResult pendingResult;

    private class CloudClientWrapper {
        /**
         * Volatile so the double-checked creation in ensureClient publishes the client to other
         * threads.
         */
        private volatile SccCloudServiceClient client;

        private class CheckTask implements Callable {
            private String url;

            @Override
            public Object call() throws Exception {
                return checkUrl();
            }

            public CheckTask(String url) {
                this.url = url;
            }

            /**
             * Allowlisted domains and a missing net adapter both yield a local "allow" result
             * without a network request; otherwise the client sends the request.
             */
            public JSONObject checkUrl() throws Exception {
                if (CloudClientWrapper.this.isAllowDomain(url)) {
                    Logger.info("url hit allow domains, skip check!");
                    return this.buildResult("allow", "allow_setting");
                } else if (SafeBrowsingHelper.getNetAdapter() == null) {
                    Logger.error("net adapter null, skip check!");
                    return this.buildResult("allow", "network_not_set");
                } else {
                    return worker.sendRequest(url);
                }
            }

            /**
             * Builds a result with the keys UrlUtils.parseResult reads, so it is handled like a
             * server answer; buildResult("allow", "allow_setting") gives code 0, message "ok",
             * scc_reason "allow_setting", scc_passed_time 0, an empty scc_logid and data.label
             * "allow". Returns null if building the JSON throws.
             */
            private JSONObject buildResult(String label, String reason) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", 0);
                    result.put("message", "ok");
                    result.put("scc_reason", reason);
                    result.put("scc_passed_time", 0);
                    result.put("scc_logid", "");

                    JSONObject data = new JSONObject();
                    data.put("label", label);

                    result.put("data", data);
                } catch (Exception e) {
                    result = null;
                    Logger.errorWithTag(UrlUtils.logTag, "create cloud service error: " + e);
                }

                return result;
            }
        }

        /**
         * Only http and https URLs are queued. If the client is already checking the URL, no new
         * task is made.
         */
        private void startCheck(String url) {
            if (!TextUtils.isEmpty(url) && UrlUtils.isHttpUrl(url)) {
                if (this.client != null && this.client.isChecking(url)) {
                    Logger.debug("url already checking, skip check!");
                    return;
                }

                // The task is stored before it is handed to the executor, so a waiter can find it
                // as soon as it is queued.
                FutureTask task = new FutureTask<>(new CheckTask(url));
                tasks.put(url, task);
                executor.execute(task);
            } else {
                Logger.debug("url schema not http/https, skip check!");
            }
        }

        private JSONObject sendRequest(String url) {
            this.ensureClient();
            Logger.debug("delegate send(), url " + url);
            return this.client.send(url);
        }

        /**
         * Blocks until the matching task finishes. Returns null for an empty URL, an unknown key,
         * a client not yet created, or a task that threw. The entry is removed afterwards, so each
         * result is taken only once.
         */
        private JSONObject waitResult(String url) {
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            String _url = UrlUtils.stripTrailingSlash(url);

            if (tasks.containsKey(_url) && this.client != null) {
                FutureTask<JSONObject> task = tasks.get(_url);

                Logger.debug("wait response, url: " + _url);
                JSONObject result = null;

                try {
                    result = task.get();
                } catch (Exception e) {
                    Logger.error("getCloudServiceLabel exception! " + e);
                }

                if (result != null) {
                    Logger.debug("received sync response: " + result);
                }

                tasks.remove(_url);

                return result;
            }

            return null;
        }

        /**
         * Does not create the client; returns null until another path has created it.
         */
        private WebResourceResponse interceptRequest(String url) {
            if (this.client == null) {
                return null;
            }

            return client.interceptRequest(url);
        }

        private void initClient() {
            this.ensureClient();
            this.client.init();
        }

        private boolean isAllowDomain(String url) {
            this.ensureClient();
            return this.client.isAllowDomain(url);
        }

        private void proceed(String url) {
            this.ensureClient();
            this.client.proceed(url);
        }

        /**
         * Double-checked locking on the wrapper so only one client is ever created.
         */
        private void ensureClient() {
            if (this.client == null) {
                synchronized (this) {
                    if (this.client == null) {
                        this.client = new SccCloudServiceClient();
                    }
                }
            }
        }
    }

    /**
     * Reads settings right away and re-reads them whenever SettingsManager reports an update.
     */
    public SccChecker() {
        this.refresh();

        SettingsManager.getInstance().addUpdateListener(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public void doCheck2(String url) {
        if (!enabled) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        url = UrlUtils.stripTrailingSlash(url);

        Logger.debug("!!! scc cloud service doCheck() !!!");
        this.worker.startCheck(url);
    }

    /**
     * The client is initialized on every refresh, whether or not the check is enabled.
     */
    public void refresh() {
        this.enabled = SettingsManager.getInstance().getBoolean("scc_cs_sys_enable", false);
        this.worker.initClient();
    }

    public void reportProceed(String url) {
        this.worker.proceed(url);
    }

    public JSONObject takeResult(String url) {
        return this.worker.waitResult(url);
    }

    public WebResourceResponse interceptRequest(String url) {
        return this.worker.interceptRequest(url);
    }

    public void setPendingResult(SccResult result) {
        synchronized (this) {
            this.pendingResult = result;
        }
    }

    /**
     * Take-and-clear, so one pending result is delivered at most once.
     */
    public SccResult takePendingResult() {
        synchronized (this) {
            SccResult result = this.pendingResult;
            this.pendingResult = null;
            return result;
        }

    }

    public boolean matchesUrl(String url, SccResult result) {
        if (TextUtils.isEmpty(url) || result == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        Uri resultUri = Uri.parse(result.url);

        if (!TextUtils.equals(uri.getHost(), resultUri.getHost())) {
            return false;
        }

        if (!TextUtils.equals(uri.getPath(), resultUri.getPath())) {
            return false;
        }

        if (!TextUtils.equals(uri.getQuery(), resultUri.getQuery())) {
            return false;
        }

        return true;
    }
}

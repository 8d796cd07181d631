package com.bytedance.ies.argus.repository;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.bytedance.ies.argus.api.interfaces.ArgusDataCallback;
import com.bytedance.ies.argus.strategy.provider.ProviderBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@kotlin.Metadata
public final class ArgusRepository extends ProviderBase {
    /**
     * The url rules and settings the checks read (UrlPlugin); replaced whole through the setter.
     */
    private ArgusRepositoryConfig config = new ArgusRepositoryConfig();
    private IntegerListHolder codeList = new IntegerListHolder();
    /**
     * Starts disabled and uses the default codes -1 and 104 until it is replaced.
     */
    private ResponseCodeConfig ssrConfig = new ResponseCodeConfig();

    /**
     * Reports (JSON object texts) waiting for flush, and who takes them.
     */
    private final List<String> reports = new ArrayList<>();
    private ArgusDataCallback reportCallback;

    public final void setConfig(ArgusRepositoryConfig argusRepositoryConfig) {
        this.config = argusRepositoryConfig;
    }

    public final ArgusRepositoryConfig getConfig() {
        return this.config;
    }

    public final IntegerListHolder getCodeList() {
        return this.codeList;
    }

    public final void setCodeList(IntegerListHolder integerListHolder) {
        this.codeList = integerListHolder;
    }

    public final void setSsrConfig(ResponseCodeConfig responseCodeConfig) {
        this.ssrConfig = responseCodeConfig;
    }

    public final ResponseCodeConfig getSsrConfig() {
        return this.ssrConfig;
    }

    /**
     * Back to the defaults, as before any config was fetched.
     */
    public final void clearCodeList() {
        this.codeList = new IntegerListHolder();
    }

    public final void clearSsrConfig() {
        this.ssrConfig = new ResponseCodeConfig();
    }

    public final void setReportCallback(ArgusDataCallback callback) {
        this.reportCallback = callback;
    }

    public final synchronized void report(String data) {
        reports.add(data);
    }

    /**
     * Takes over the reports another repository holds.
     */
    public final void report(ArgusRepository record) {
        if (record == this) {
            return;
        }
        List<String> taken;
        synchronized (record) {
            taken = new ArrayList<>(record.reports);
            record.reports.clear();
        }
        synchronized (this) {
            reports.addAll(taken);
        }
    }

    /**
     * Hands the waiting reports to the callback as one JSON array (its size in the info object).
     * Without a callback they keep waiting; a report that is no JSON object throws and nothing is
     * handed on.
     */
    public final void flush() throws JSONException {
        JSONArray array = new JSONArray();
        ArgusDataCallback callback;
        synchronized (this) {
            callback = reportCallback;
            if (callback == null || reports.isEmpty()) {
                return;
            }
            for (String report : reports) {
                array.put(new JSONObject(report));
            }
            reports.clear();
        }
        callback.onData(array.toString().getBytes(StandardCharsets.UTF_8), new JSONObject().put("count", array.length()));
    }
}

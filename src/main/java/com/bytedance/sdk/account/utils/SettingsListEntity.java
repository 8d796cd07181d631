/*
 * Holds a set of strings built from defaults plus local and remote values, where the exposed total
 * is the union of the local and remote sets. The constructor seeds remote and total from the
 * defaults; refresh replaces the remote set from a server JSON array, reverting to the defaults
 * when the array is null or empty, and then rebuilds the total. getValues hands out the total set
 * itself, which changes in place on each refresh.
 */
package com.bytedance.sdk.account.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

public class SettingsListEntity {
    private final Collection<String> defaultValues;
    private final Collection<String> localValues;
    private final Collection<String> remoteValues;
    private final Collection<String> totalValues;

    private final boolean threadSafe;

    public SettingsListEntity(Collection<String> values, boolean threadSafe) {
        this.threadSafe = threadSafe;
        if (values == null) {
            values = new HashSet<String>();
        }
        // The given collection is kept by reference and reused whenever a refresh falls back to
        // defaults.
        defaultValues = values;
        // With threadSafe copy-on-write sets are used and updated while synchronizing on this;
        // otherwise plain sets are used.
        if (!threadSafe) {
            localValues = new HashSet<String>();
            remoteValues = new HashSet<String>();
            totalValues = new HashSet<String>();
        } else {
            localValues = new CopyOnWriteArraySet<>();
            remoteValues = new CopyOnWriteArraySet<>();
            totalValues = new CopyOnWriteArraySet<>();
        }

        if (!defaultValues.isEmpty()) {
            remoteValues.addAll(defaultValues);
            totalValues.addAll(remoteValues);
        }
    }

    /**
     * 更新一次服务器数据
     */
    public void refresh(JSONArray jsonArray) {
        if (threadSafe) {
            // refreshTotal locks this again inside; intrinsic locks are reentrant, so the nested
            // synchronized does not block.
            synchronized (this) {
                applyRemoteValues(jsonArray);
            }
        } else {
            applyRemoteValues(jsonArray);
        }
    }

    private void applyRemoteValues(JSONArray jsonArray) {
        remoteValues.clear();
        final HashSet<String> strings = parseStringSet(jsonArray);
        if (strings == null) {
            remoteValues.addAll(defaultValues);
        } else {
            remoteValues.addAll(strings);
        }
        refreshTotal();
    }

    public Collection<String> getValues() {
        return totalValues; // 注意是返回共用容器
    }

    private void refreshTotal() {
        if (threadSafe) {
            synchronized (this) {
                doRefreshTotal();
            }
        } else {
            doRefreshTotal();
        }
    }

    private void doRefreshTotal() {
        Log.d("SettingsListEntity", "realRefreshTotal");
        // Rebuilding by clear-and-refill means a value dropped from both sources also disappears
        // from the shared total.
        totalValues.clear();
        totalValues.addAll(localValues);
        totalValues.addAll(remoteValues);
    }

    private static HashSet<String> parseStringSet(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        final HashSet<String> strings = new HashSet<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Empty strings are skipped: ["a", ""] gives {a}, but [""] gives an empty set, which
            // leaves the remote set empty instead of restoring the defaults.
            String s = jsonArray.optString(i, "");
            if (!TextUtils.isEmpty(s)) {
                strings.add(s);
            }
        }
        return strings;
    }
}

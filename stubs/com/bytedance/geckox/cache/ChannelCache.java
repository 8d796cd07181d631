// Stands in for the offline-package SDK's channel cache (com.bytedance.geckox.cache.ChannelCache):
// main-thread posting, the channels served from local packages, the channels and metas of the local
// packages (<access key dir>/<accessKey>/<channel>/<version>/), and updates. An update (or a scanned
// update link) needs the package server; none is set here, so nothing downloads and the caller hears the failure.
package com.bytedance.geckox.cache;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.UpdateConfig;
import com.bytedance.geckox.UpdateParams;
import com.bytedance.geckox.UpdateResult;
import com.bytedance.geckox.UpdateStatus;

import com.bytedance.geckox.gson.GsonProvider;
import com.bytedance.geckox.policy.meta.MetaDataManager;
import com.bytedance.geckox.utils.ResLoadUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class ChannelCache {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The package loader marks a channel once it served a file of it. */
    public static void markUsed(String accessKey, String channel) {
        MetaDataManager.metaDataMap().put(accessKey + "/" + channel, System.currentTimeMillis());
    }

    public static boolean isChannelUsed(String accessKey, String channel) {
        return MetaDataManager.metaDataMap().containsKey(accessKey + "/" + channel);
    }

    /** Forgets the served mark of one channel, or of every channel of a key when channel is null. */
    public static void forget(String accessKey, String channel) {
        if (channel != null) MetaDataManager.metaDataMap().remove(accessKey + "/" + channel);
        else MetaDataManager.metaDataMap().keySet().removeIf(k -> k.startsWith(accessKey + "/"));
    }

    /** The registered access keys, sorted. */
    public static ArrayList<String> getAccessKeys() {
        ArrayList<String> keys = new ArrayList<>(GeckoGlobalManager.inst().getAccessKeyDirs().keySet());
        Collections.sort(keys);
        return keys;
    }

    /** The channels of an access key that hold a local version, sorted. */
    public static ArrayList<String> getChannels(String accessKey) {
        ArrayList<String> channels = new ArrayList<>();
        File root = rootDir(accessKey);
        String[] names = root == null ? null : new File(root, accessKey).list();
        if (names != null) {
            for (String name : names) {
                if (ResLoadUtils.checkExist(root, accessKey, name)) channels.add(name);
            }
        }
        Collections.sort(channels);
        return channels;
    }

    /** The meta of a channel's newest local version as JSON, or null without one. */
    public static String getChannelMeta(String accessKey, String channel) {
        File root = rootDir(accessKey);
        Long version = root == null ? null : ResLoadUtils.innerGetLatestChannelVersion(root, accessKey, channel);
        if (version == null) return null;
        try {
            return new JSONObject().put("accessKey", accessKey).put("channel", channel).put("version", version)
                    .put("path", ResLoadUtils.getChannelPath(root, accessKey, channel, version))
                    .put("used", isChannelUsed(accessKey, channel)).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** The files of a channel's newest local version (relative path -> size) as JSON, or null without one. */
    public static String getChannelData(String accessKey, String channel) {
        File root = rootDir(accessKey);
        String path = root == null ? null : ResLoadUtils.getChannelPath(root, accessKey, channel);
        if (path == null) return null;
        JSONObject files = new JSONObject();
        listFiles(new File(path), "", files);
        return files.toString();
    }

    private static void listFiles(File dir, String prefix, JSONObject out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            try {
                if (child.isDirectory()) listFiles(child, prefix + child.getName() + "/", out);
                else out.put(prefix + child.getName(), child.length());
            } catch (JSONException ignored) {
            }
        }
    }

    private static File rootDir(String accessKey) {
        String dir = GeckoGlobalManager.inst().getAccessKeyDir(accessKey);
        return dir == null ? null : new File(dir);
    }

    /** What the SDK keeps per channel beside the packages. */
    public static class CacheCleaner {
        public static void removeChannelCache(String accessKey, String channel) {
            forget(accessKey, channel);
        }

        /** The custom parameters each access key's update requests carry, as JSON. */
        public static String getCustomOccasionJson() {
            Map<String, Object> occasions = new TreeMap<>();
            for (String accessKey : getAccessKeys()) {
                Map<String, OptionCheckUpdateParams.CustomValue> params = GeckoGlobalManager.inst().getCustomParams(accessKey);
                if (params == null) continue;
                Map<String, Object> values = new TreeMap<>();
                for (Map.Entry<String, OptionCheckUpdateParams.CustomValue> e : params.entrySet()) {
                    values.put(e.getKey(), e.getValue() == null ? null : e.getValue().getValue());
                }
                occasions.put(accessKey, values);
            }
            return GsonProvider.getInstance().getGson().toJson(occasions);
        }
    }

    public static void update(UpdateParams params) {
        if (params.getCallback() != null) params.getCallback().invoke(UpdateStatus.NO_PACKAGE_SERVER);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }

    /** Starts the update the link asks for and returns the message to show. */
    public static String resolveUri(Uri uri, UpdateConfig config) {
        String error = "no package server for " + uri;
        if (config.getUpdateListener() != null) config.getUpdateListener().invoke(new UpdateResult(error));
        return error;
    }
}

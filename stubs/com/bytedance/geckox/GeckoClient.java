// Stands in for the offline-package SDK's client (com.bytedance.geckox.GeckoClient). Packages live
// under <resRootDir>/<accessKey>/<channel>/<version>/. No package server is set here, so an update
// check downloads nothing: it reports the local versions it asked with and that no channel has an update.
package com.bytedance.geckox;

import android.util.Pair;

import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.LocalPackageModel;
import com.bytedance.geckox.utils.ResLoadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeckoClient {
    private final GeckoConfig config;

    private GeckoClient(GeckoConfig config) {
        this.config = config;
    }

    public static GeckoClient create(GeckoConfig config) {
        if (config == null || config.accessKey == null || config.resRootDir == null) {
            throw new IllegalArgumentException("gecko config needs an access key and a root dir");
        }
        GeckoGlobalManager.inst().setContext(config.getContext());
        GeckoClient client = new GeckoClient(config);
        GeckoClientManager.register(config.accessKey, client);
        return client;
    }

    public GeckoConfig getConfig() {
        return config;
    }

    /** The newest local version of a channel (highest numeric folder), or null without one. */
    public Long getLocalVersion(String channel) {
        return ResLoadUtils.innerGetLatestChannelVersion(config.resRootDir, config.accessKey, channel);
    }

    /** Several access keys at once; this client answers for its own key's channels. */
    public void checkUpdateMulti(Map<String, ? extends List<CheckRequestBodyModel.TargetChannel>> targets, GeckoUpdateListener listener) {
        List<String> channels = new ArrayList<>();
        List<CheckRequestBodyModel.TargetChannel> own = targets.get(config.accessKey);
        if (own != null) {
            for (CheckRequestBodyModel.TargetChannel target : own) channels.add(target.channelName);
        }
        checkUpdateTarget(channels, listener);
    }

    /** A group's channels are named by the package server (none here): only the channels given are asked. */
    public void checkUpdateMulti(String group, Map<String, ? extends List<CheckRequestBodyModel.TargetChannel>> targets, OptionCheckUpdateParams params) {
        checkUpdateMulti(targets, params == null ? null : params.getListener());
    }

    public void checkUpdateTarget(List<String> channels, GeckoUpdateListener listener) {
        List<Pair<String, Long>> asked = new ArrayList<>();
        for (String channel : channels) {
            Long version = getLocalVersion(channel);
            asked.add(new Pair<>(channel, version == null ? 0L : version));
            if (version != null && listener != null) {
                listener.onLocalNewestVersion(new LocalPackageModel(config.accessKey, channel, version,
                        new File(new File(new File(config.resRootDir, config.accessKey), channel), String.valueOf(version))));
            }
        }
        if (listener != null) {
            Map<String, List<Pair<String, Long>>> request = new HashMap<>();
            request.put(config.accessKey, asked);
            listener.onCheckServerVersionSuccess(request, Collections.emptyMap());
        }
    }
}

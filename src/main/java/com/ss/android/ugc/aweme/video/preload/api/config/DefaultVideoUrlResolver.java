/*
 * Shared IVideoUrlResolver that never resolves anything: resolveUrl returns null for every model,
 * player type and cache flag.
 */
package com.ss.android.ugc.aweme.video.preload.api.config;

import com.ss.android.ugc.playerkit.model.PlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoUrlModel;
import com.ss.android.ugc.playerkit.url.api.IVideoUrlResolver;
import com.ss.android.ugc.playerkit.url.model.VideoUrlResult;

/**
 * Default resolver that resolves nothing and always returns null.
 */
public final class DefaultVideoUrlResolver implements IVideoUrlResolver {

    public static final DefaultVideoUrlResolver INSTANCE = new DefaultVideoUrlResolver();

    private DefaultVideoUrlResolver() {
    }

    @Override
    public VideoUrlResult resolveUrl(SimVideoUrlModel videoModel, PlayerConfig.Type type, boolean fromCache) {
        // Callers must handle a null VideoUrlResult. The model, type and fromCache arguments are
        // never read, so null arguments are accepted too.
        return null;
    }
}

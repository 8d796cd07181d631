/*
 * Deprecated default config. Both its initializer list and its router opener are null, not empty
 * objects, so callers receive null from each.
 */
package com.ss.android.ugc.aweme.router;

import java.util.List;

@Deprecated
public class RouterManagerConfigDefault implements IRouterManagerConfig {
    public List<RouterInitializer> getInitializers() {
        return null;
    }

    public RouterOpen getRouterOpen() {
        return null;
    }
}

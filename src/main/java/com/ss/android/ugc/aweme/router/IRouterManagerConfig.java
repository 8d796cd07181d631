/*
 * Deprecated config supplying a list of router initializers and a router opener.
 */
package com.ss.android.ugc.aweme.router;

import java.util.List;

@Deprecated
public interface IRouterManagerConfig {
    List<RouterInitializer> getInitializers();

    RouterOpen getRouterOpen();
}

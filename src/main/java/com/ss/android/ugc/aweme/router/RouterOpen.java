/*
 * Deprecated memberless type returned by IRouterManagerConfig.getRouterOpen.
 */
package com.ss.android.ugc.aweme.router;

@Deprecated
public interface RouterOpen {
}

/*
 * Deprecated memberless type; IRouterManagerConfig returns a list of it.
 */
package com.ss.android.ugc.aweme.router;

@Deprecated
public interface RouterInitializer {
}

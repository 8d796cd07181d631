// Stand-in for the router SDK's interceptor: may rewrite or take over a route before it opens.
package com.bytedance.router.interceptor;

import android.content.Context;

import com.bytedance.router.RouteIntent;

public interface IInterceptor {
    boolean matchInterceptRules(RouteIntent intent);

    /** True when the interceptor has handled the route and it must not open. */
    boolean onInterceptRoute(Context context, RouteIntent intent);
}

// Stand-in for the router SDK's source of interceptors asked for on each route.
package com.bytedance.router.interceptor;

import java.util.List;

public interface IInterceptorProvider {
    List<IInterceptor> provideInterceptors();
}

// Stand-in for the network SDK's RetrofitUtils (absent here): builds the retrofit2 stand-in over okhttp,
// with the interceptors added through addInterceptor in front of each Retrofit's own.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.OkHttpClient;

public final class RetrofitUtils {
    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    private RetrofitUtils() {
    }

    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor != null && !INTERCEPTORS.contains(interceptor)) {
            INTERCEPTORS.add(interceptor);
        }
    }

    public static Retrofit createRetrofit(List<Interceptor> interceptors, List<Converter.Factory> converterFactories,
                                          List<CallAdapter.Factory> callAdapterFactories, OkHttpClient client, String baseUrl) {
        List<Interceptor> all = new ArrayList<>(INTERCEPTORS);
        if (interceptors != null) {
            all.addAll(interceptors);
        }
        return new Retrofit(baseUrl, client, all, converterFactories, callAdapterFactories);
    }

    public static <S> S createSsService(String baseUrl, Class<S> service) {
        return createRetrofit(null, null, null, null, baseUrl).create(service);
    }
}

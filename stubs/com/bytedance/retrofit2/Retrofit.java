// Stand-in for the network SDK's retrofit2 fork (absent here): hands requests on to okhttp.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.http.*;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;

public final class Retrofit {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "retrofit-call");
        t.setDaemon(true);
        return t;
    });
    private static final Gson GSON = new Gson();

    private final String baseUrl;
    private final OkHttpClient client;
    private final List<Interceptor> interceptors;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;

    public Retrofit(String baseUrl, OkHttpClient client, List<Interceptor> interceptors,
                    List<Converter.Factory> converterFactories, List<CallAdapter.Factory> callAdapterFactories) {
        this.baseUrl = baseUrl;
        this.client = client != null ? client : new OkHttpClient();
        this.interceptors = interceptors != null ? new ArrayList<>(interceptors) : new ArrayList<>();
        this.converterFactories = converterFactories != null ? new ArrayList<>(converterFactories) : new ArrayList<>();
        this.callAdapterFactories = callAdapterFactories != null ? new ArrayList<>(callAdapterFactories) : new ArrayList<>();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            return serviceCall(method, args == null ? new Object[0] : args);
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object serviceCall(Method method, Object[] args) {
        Type returnType = method.getGenericReturnType();
        Annotation[] annotations = method.getAnnotations();
        CallAdapter adapter = null;
        for (CallAdapter.Factory f : callAdapterFactories) {
            adapter = f.get(returnType, annotations, this);
            if (adapter != null) {
                break;
            }
        }
        Type responseType;
        if (adapter != null) {
            responseType = adapter.responseType();
        } else if (CallAdapter.Factory.getRawType(returnType) == Call.class && returnType instanceof ParameterizedType) {
            responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) returnType);
        } else {
            throw new IllegalArgumentException("Unable to create call adapter for " + returnType);
        }
        OkCall<Object> call = new OkCall<>(buildRequest(method, args), responseType, annotations);
        return adapter != null ? adapter.adapt(call) : call;
    }

    private Request buildRequest(Method method, Object[] args) {
        String httpMethod = null, path = "";
        boolean form = false, multipart = false;
        for (Annotation a : method.getAnnotations()) {
            if (a instanceof GET) { httpMethod = "GET"; path = ((GET) a).value(); }
            else if (a instanceof POST) { httpMethod = "POST"; path = ((POST) a).value(); }
            else if (a instanceof PUT) { httpMethod = "PUT"; path = ((PUT) a).value(); }
            else if (a instanceof DELETE) { httpMethod = "DELETE"; path = ((DELETE) a).value(); }
            else if (a instanceof FormUrlEncoded) form = true;
            else if (a instanceof Multipart) multipart = true;
        }
        if (httpMethod == null) {
            throw new IllegalArgumentException("No HTTP method on " + method);
        }
        Request.Builder builder = new Request.Builder();
        List<Header> headers = new ArrayList<>();
        List<String[]> query = new ArrayList<>();
        FormBody.Builder formBody = new FormBody.Builder();
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        TypedOutput body = null;
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        Type[] paramTypes = method.getGenericParameterTypes();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            for (Annotation a : paramAnnotations[i]) {
                if (a instanceof Url) {
                    if (arg != null) path = arg.toString();
                } else if (a instanceof Query) {
                    if (arg != null) query.add(new String[]{((Query) a).value(), arg.toString()});
                } else if (a instanceof QueryMap) {
                    if (arg != null) for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        if (e.getValue() != null) query.add(new String[]{e.getKey().toString(), e.getValue().toString()});
                    }
                } else if (a instanceof Field) {
                    if (arg != null) formBody.add(((Field) a).value(), arg.toString());
                } else if (a instanceof FieldMap) {
                    if (arg != null) for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        if (e.getValue() != null) formBody.add(e.getKey().toString(), e.getValue().toString());
                    }
                } else if (a instanceof PartMap) {
                    if (arg != null) for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        TypedOutput part = (TypedOutput) e.getValue();
                        parts.addFormDataPart(e.getKey().toString(), part.fileName(), toRequestBody(part));
                    }
                } else if (a instanceof Body) {
                    body = toTypedOutput(arg, paramTypes[i], paramAnnotations[i], method.getAnnotations());
                } else if (a instanceof HeaderList) {
                    if (arg != null) headers.addAll((List<Header>) arg);
                } else if (a instanceof HeaderMap) {
                    if (arg != null) for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        headers.add(new Header(e.getKey().toString(), String.valueOf(e.getValue())));
                    }
                } else if (a instanceof MaxLength) {
                    builder.maxLength((Integer) arg);
                } else if (a instanceof AddCommonParam) {
                    builder.addCommonParam((Boolean) arg);
                } else if (a instanceof ExtraInfo) {
                    builder.extraInfo(arg);
                }
            }
        }
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        HttpUrl url = base != null ? base.resolve(path) : HttpUrl.parse(path);
        if (url == null) {
            throw new IllegalArgumentException("Bad url: base " + baseUrl + ", path " + path);
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (String[] q : query) {
            urlBuilder.addQueryParameter(q[0], q[1]);
        }
        if (form) {
            body = fromRequestBody(formBody.build());
        } else if (multipart) {
            body = fromRequestBody(parts.build());
        }
        return builder.url(urlBuilder.build().toString()).method(httpMethod, body).headers(headers).build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private TypedOutput toTypedOutput(Object arg, Type type, Annotation[] paramAnnotations, Annotation[] methodAnnotations) {
        if (arg == null || arg instanceof TypedOutput) {
            return (TypedOutput) arg;
        }
        for (Converter.Factory f : converterFactories) {
            Converter c = f.requestBodyConverter(type, paramAnnotations, methodAnnotations, this);
            if (c != null) {
                try {
                    return (TypedOutput) c.convert(arg);
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        // When no converter factory gives a request converter, this stub serializes the body to
        // UTF-8 JSON with its own Gson instance, unlike Retrofit, which throws
        // IllegalArgumentException when it cannot find a converter.
        return new TypedByteArray("application/json; charset=UTF-8", GSON.toJson(arg).getBytes(StandardCharsets.UTF_8));
    }

    private static TypedOutput fromRequestBody(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return new TypedByteArray(String.valueOf(body.contentType()), buffer.readByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RequestBody toRequestBody(TypedOutput out) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return out.mimeType() == null ? null : MediaType.parse(out.mimeType());
            }

            @Override
            public long contentLength() {
                return out.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                out.writeTo(sink.outputStream());
            }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    Object convertBody(TypedInput in, Type type, Annotation[] annotations) throws IOException {
        if (type == TypedInput.class) {
            return in;
        }
        for (Converter.Factory f : converterFactories) {
            Converter c = f.responseBodyConverter(type, annotations, this);
            if (c != null) {
                return c.convert(in);
            }
        }
        // With no response converter, this stub decodes the bytes as UTF-8 and returns the text
        // for String or parses it with Gson for any other type, unlike Retrofit, which throws
        // IllegalArgumentException when it cannot find a converter.
        String text = new String(((TypedByteArray) in).getBytes(), StandardCharsets.UTF_8);
        return type == String.class ? text : GSON.fromJson(text, type);
    }

    final class OkCall<T> implements Call<T> {
        private final Request request;
        private final Type responseType;
        private final Annotation[] annotations;
        private volatile okhttp3.Call rawCall;
        private volatile boolean executed, canceled;

        OkCall(Request request, Type responseType, Annotation[] annotations) {
            this.request = request;
            this.responseType = responseType;
            this.annotations = annotations;
        }

        @Override
        @SuppressWarnings("unchecked")
        public SsResponse<T> execute() throws Exception {
            // Calling execute a second time on the same call just sends the request again here,
            // unlike Retrofit, which throws IllegalStateException for a call that was already
            // executed.
            executed = true;
            return (SsResponse<T>) proceed(0, request);
        }

        private SsResponse<?> proceed(int index, Request req) throws Exception {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Interceptor.Chain() {
                    @Override
                    public Request request() {
                        return req;
                    }

                    @Override
                    public SsResponse<?> proceed(Request next) throws Exception {
                        return OkCall.this.proceed(index + 1, next);
                    }
                });
            }
            return send(req);
        }

        private SsResponse<?> send(Request req) throws Exception {
            if (canceled) {
                throw new IOException("Canceled");
            }
            okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(req.getUrl());
            for (Header h : req.getHeaders()) {
                b.addHeader(h.getName(), h.getValue());
            }
            RequestBody body = req.getBody() != null ? toRequestBody(req.getBody())
                    : ("POST".equals(req.getMethod()) || "PUT".equals(req.getMethod()) ? RequestBody.create(new byte[0]) : null);
            b.method(req.getMethod(), body);
            rawCall = client.newCall(b.build());
            try (okhttp3.Response resp = rawCall.execute()) {
                List<Header> headers = new ArrayList<>();
                for (int i = 0; i < resp.headers().size(); i++) {
                    headers.add(new Header(resp.headers().name(i), resp.headers().value(i)));
                }
                okhttp3.ResponseBody rb = resp.body();
                String mime = rb != null && rb.contentType() != null ? rb.contentType().toString() : null;
                // The whole body is always read into memory, and a method marked Streaming is
                // never checked for, unlike Retrofit, which leaves the body unbuffered for
                // Streaming methods.
                TypedByteArray bytes = new TypedByteArray(mime, rb != null ? rb.bytes() : new byte[0]);
                Response raw = new Response(resp.request().url().toString(), resp.code(), resp.message(), headers, bytes);
                if (!resp.isSuccessful()) {
                    return SsResponse.error(bytes, raw);
                }
                return SsResponse.success(convertBody(bytes, responseType, annotations), raw);
            }
        }

        @Override
        public void enqueue(Callback<T> callback) {
            // Both callbacks run on a daemon thread from the shared pool, unlike Retrofit on
            // Android, which delivers them on the main thread.
            EXECUTOR.execute(() -> {
                SsResponse<T> response;
                try {
                    response = execute();
                } catch (Throwable t) {
                    callback.onFailure(this, t);
                    return;
                }
                callback.onResponse(this, response);
            });
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
            okhttp3.Call c = rawCall;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new OkCall<>(request, responseType, annotations);
        }

        @Override
        public Request request() {
            return request;
        }
    }
}

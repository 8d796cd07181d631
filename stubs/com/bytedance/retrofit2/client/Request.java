// Stand-in for the network SDK's retrofit2 fork (absent here): hands requests on to okhttp.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.TypedOutput;
import java.util.ArrayList;
import java.util.List;

public final class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final TypedOutput body;
    private final int maxLength;
    private final boolean addCommonParam;
    private final Object extraInfo;

    Request(Builder b) {
        method = b.method;
        url = b.url;
        headers = new ArrayList<>(b.headers);
        body = b.body;
        maxLength = b.maxLength;
        addCommonParam = b.addCommonParam;
        extraInfo = b.extraInfo;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedOutput getBody() {
        return body;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public boolean isAddCommonParam() {
        return addCommonParam;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public Builder newBuilder() {
        Builder b = new Builder().method(method, body).url(url).headers(headers);
        b.maxLength = maxLength;
        b.addCommonParam = addCommonParam;
        b.extraInfo = extraInfo;
        return b;
    }

    public static final class Builder {
        String method = "GET";
        String url;
        List<Header> headers = new ArrayList<>();
        TypedOutput body;
        int maxLength = -1;
        boolean addCommonParam;
        Object extraInfo;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method, TypedOutput body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder headers(List<Header> headers) {
            this.headers = new ArrayList<>(headers);
            return this;
        }

        public Builder maxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder addCommonParam(boolean addCommonParam) {
            this.addCommonParam = addCommonParam;
            return this;
        }

        public Builder extraInfo(Object extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}

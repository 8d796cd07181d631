// Stand-in for the legacy http SDK's header group (absent here): the headers of one message, in order.
package com.ss.android.http.legacy.message;

import com.ss.android.http.legacy.HttpHeader;

import java.util.ArrayList;
import java.util.List;

public class HeaderGroup {
    private final List<HttpHeader> headers = new ArrayList<>();

    public void addHeader(HttpHeader header) {
        if (header != null) {
            headers.add(header);
        }
    }

    public HttpHeader[] getAllHeaders() {
        return headers.toArray(new HttpHeader[0]);
    }
}

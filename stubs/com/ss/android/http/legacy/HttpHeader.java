// Stand-in for the legacy http SDK's header (absent here): one name and value.
package com.ss.android.http.legacy;

public class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

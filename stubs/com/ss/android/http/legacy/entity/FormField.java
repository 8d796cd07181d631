// Stand-in for the legacy http SDK's form field (absent here): one name and value of a form body.
package com.ss.android.http.legacy.entity;

public class FormField {
    private final String name;
    private final String value;

    public FormField(String name, String value) {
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

/*
 * Holds one text string, read through getText and null until assigned.
 */
package com.bytedance.lifeservice.crm.model;

import kotlin.Metadata;

@Metadata
public final class TextHolder {
    private String text;

    public final String getText() {
        return this.text;
    }
}

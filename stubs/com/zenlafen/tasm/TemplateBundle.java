// Stands in for the Lynx engine's template bundle (a template decoded ahead of its load); here it
// keeps the template's bytes for the card that renders it.
package com.zenlafen.tasm;

public class TemplateBundle {
    private final byte[] template;

    private TemplateBundle(byte[] template) {
        this.template = template;
    }

    public static TemplateBundle fromTemplate(byte[] template) {
        return new TemplateBundle(template);
    }

    public byte[] getTemplate() {
        return template;
    }
}

// Stands in for the Lynx engine's template data (the values a template is rendered with); the
// callers here only hand an empty one over.
package com.zenlafen.tasm;

public class TemplateData {
    public static TemplateData empty() {
        return new TemplateData();
    }
}

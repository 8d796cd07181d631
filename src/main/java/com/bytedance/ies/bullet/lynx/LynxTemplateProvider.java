/*
 * Contract for looking up a LynxViewConfig template by string key.
 */
package com.bytedance.ies.bullet.lynx;

public interface LynxTemplateProvider {
    LynxViewConfig getTemplate(String key);
}

/*
 * Settings for the pre-render and reuse pool sizes, plus an event observer and schema converter.
 */
package com.bytedance.ies.bullet.service.base;

public interface IPreRenderConfig {

    int getPreRenderPoolSize();

    int getReUsePoolSize();

    IEventObserver getEventObserver();

    IUniqueSchemaConverter getUniqueSchemaConverter();
}

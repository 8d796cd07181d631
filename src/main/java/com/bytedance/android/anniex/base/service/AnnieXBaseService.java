/*
 * Abstract bullet service whose hooks each take a ContextProviderFactory and a container.
 * canHandle reports whether the service applies to that pair. The load, load-with-arguments,
 * unload and release hooks notify the service of those container events.
 */
package com.bytedance.android.anniex.base.service;

import android.os.Bundle;

import com.bytedance.android.anniex.base.listener.AnniexContainer;
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.service.base.impl.BaseBulletService;

@kotlin.Metadata
public abstract class AnnieXBaseService extends BaseBulletService {
    public abstract boolean canHandle(ContextProviderFactory providerFactory, AnniexContainer container);

    public abstract void onLoad(ContextProviderFactory providerFactory, AnniexContainer container);

    /**
     * Same inputs as onLoad, plus a Bundle of extra arguments.
     */
    public abstract void onLoadWithArgs(ContextProviderFactory providerFactory, AnniexContainer container, Bundle args);

    public abstract void onRelease(ContextProviderFactory providerFactory, AnniexContainer container);

    public abstract void onUnload(ContextProviderFactory providerFactory, AnniexContainer container);
}

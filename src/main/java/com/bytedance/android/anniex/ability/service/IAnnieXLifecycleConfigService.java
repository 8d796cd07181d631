/*
 * Service contract that creates the lifecycle object and the listeners used by fragment and dialog
 * containers.
 */
package com.bytedance.android.anniex.ability.service;

import com.bytedance.android.anniex.base.lifecycle.AnnieLifecycle;
import com.bytedance.android.anniex.base.listener.adapter.ContainerListener;
import com.bytedance.android.anniex.base.listener.adapter.ListenerAdapter;
import com.bytedance.android.anniex.base.service.AnnieXServiceMarker;

import kotlin.Metadata;

@Metadata
public interface IAnnieXLifecycleConfigService extends AnnieXServiceMarker {

    AnnieLifecycle createLifecycle();

    ContainerListener createFragmentListener();

    /**
     * Implementers may leave this method out. The default passes the call to
     * DefaultLifecycleConfig, which returns null, so callers must handle a null dialog listener.
     */
    default ListenerAdapter createDialogListener() {
        return DefaultLifecycleConfig.createDefaultDialogListener(this);
    }

    @Metadata
    public final class DefaultLifecycleConfig {

        /**
         * Ignores the service it receives and returns null for every input.
         */
        public static ListenerAdapter createDefaultDialogListener(IAnnieXLifecycleConfigService iAnnieXLifecycleConfigService) {
            return null;
        }
    }
}

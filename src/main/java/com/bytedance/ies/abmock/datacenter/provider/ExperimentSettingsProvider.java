/*
 * Process-wide singleton over a ManagedSettingsStore bound to its own repo name; the private
 * constructor leaves instance as the only object.
 */
package com.bytedance.ies.abmock.datacenter.provider;

import com.bytedance.ies.abmock.datacenter.ManagedSettingsStore;

/**
 * The values of the experiments this client is in; read first when remote experiments are on.
 */
public class ExperimentSettingsProvider extends ManagedSettingsStore {
    public static final ExperimentSettingsProvider instance = new ExperimentSettingsProvider();

    private ExperimentSettingsProvider() {
        super("settings_experiment_repo");
    }
}

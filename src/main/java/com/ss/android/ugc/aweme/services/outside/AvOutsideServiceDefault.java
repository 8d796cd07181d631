/*
 * Implements IAvOutsideService by returning one StubServices object, created once per instance,
 * for both the AB-test and the settings lookups.
 */
package com.ss.android.ugc.aweme.services.outside;

public final class AvOutsideServiceDefault implements IAvOutsideService {

    private final StubServices allServices = new StubServices();

    @Override
    public IAvOutsideAbService abTestService() {
        return allServices;
    }

    @Override
    public IAvOutsideSettingService settingsService() {
        return allServices;
    }

}

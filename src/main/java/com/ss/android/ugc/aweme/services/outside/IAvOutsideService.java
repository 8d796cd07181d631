/*
 * Entry point with two lookups, one for AB-test values and one for setting values.
 */
package com.ss.android.ugc.aweme.services.outside;

public interface IAvOutsideService {

    IAvOutsideAbService abTestService();

    IAvOutsideSettingService settingsService();

}

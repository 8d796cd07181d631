package com.ss.android.cert.manager.api;

/**
 * Monitoring adapter that CertManager loads by reflection when the host carries one.
 */
public interface MonitorAdapter {
}

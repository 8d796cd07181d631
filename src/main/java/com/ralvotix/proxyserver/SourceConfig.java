/*
 * Supplies an array of URLs together with a host and a port.
 */
package com.ralvotix.proxyserver;

public interface SourceConfig {
    String[] getUrls();

    int getPort();

    String getHost();
}

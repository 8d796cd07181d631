/*
 * The nested receiver interface declares no methods, so it serves only as a type.
 */
package com.melveren.org.chromium.net.impl;

/**
 * Frontier channel client; services register an IServiceMessageReceiver through ServiceInfo.
 */
public class CronetFrontierClient {
    public interface IServiceMessageReceiver {
    }
}

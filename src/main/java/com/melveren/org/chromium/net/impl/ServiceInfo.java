/*
 * Holds the settings for one service in the client: a positive id, the receiver for its messages,
 * the sequence and lazy flags and a priority, with the id and receiver checked at construction.
 */
package com.melveren.org.chromium.net.impl;

/**
 * wsChannelSdk->Service service id
 */
public class ServiceInfo {

    public enum ServicePriority {
        Low(0),
        Medium(1),
        High(2);

        /**
         * Numeric level returned by getValue, rising from Low 0 to High 2.
         */
        final int priority;
        ServicePriority(int _priority) {
            priority = _priority;
        }
        /**
         * Returns the numeric priority value.
         *
         * @return priority as int
         */
        public int getValue() {
            return priority;
        }
    }

    public int identify;
    public boolean sequence;
    public boolean lazy;
    public ServicePriority priority;
    public CronetFrontierClient.IServiceMessageReceiver listener;

    public ServiceInfo(int _identify, CronetFrontierClient.IServiceMessageReceiver _listener) {
        // Defaults are set before validation; lazy keeps the Java default false.
        sequence = true;
        priority = ServicePriority.Low;

        // Zero and negative ids are rejected, so 0 throws and 1 is accepted.
        if(_identify <= 0) {
            throw new IllegalArgumentException("Service identify must be set greater than 0.");
        }
        if(_listener == null) {
            throw new IllegalArgumentException("Service listener must not be null.");
        }

        identify = _identify;
        listener = _listener;
    }
}

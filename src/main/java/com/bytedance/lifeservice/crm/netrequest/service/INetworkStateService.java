/*
 * Contract for reading network conditions as plain ints: a network type for a given Context, an
 * effective connection type, transport and HTTP round-trip times, and downstream throughput in
 * kbps.
 */
package com.bytedance.lifeservice.crm.netrequest.service;

import android.content.Context;

import kotlin.Metadata;

@Metadata
public interface INetworkStateService {
    int getNetworkType(Context context);

    int getEffectiveConnectionType();

    int getTransportRtt();

    int getHttpRtt();

    int getDownStreamThroughputKbps();
}

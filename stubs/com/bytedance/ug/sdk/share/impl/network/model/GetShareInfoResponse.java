// Stand-in for the share SDK (absent here): the share-info answer of its server (none is asked here).
package com.bytedance.ug.sdk.share.impl.network.model;

public class GetShareInfoResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}

// Stands in for the analytics SDK's id/config observer contract.
package com.bytedance.applog;

import org.json.JSONObject;

public interface IDataObserver {
    void onIdLoaded(String did, String iid, String ssid);

    void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid,
                       String newSsid);

    void onRemoteConfigGet(boolean changed, JSONObject jsonObject);

    void onAbVidsChange(String vids, String extVids);

    void onRemoteAbConfigGet(boolean changed, JSONObject jsonObject);
}

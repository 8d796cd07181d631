package com.bytedance.lifeservice.crm.qrcode_api.api;

/**
 * Generic single-method callback that receives one result of type Data.
 */
public interface ResultCallback<Data> {
    void onResult(Data data);
}

/*
 * Hooks USB-based transport into networking by adding a USBInsteadNetInterceptor to RetrofitUtils.
 */
package com.bytedance.debugrouter.usb;

import android.util.Log;

import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.zenlafen.debugrouter.base.usb.IUSBHijackService;

public final class USBHijackServiceImpl implements IUSBHijackService {
    private final String TAG = "USBHijackServiceImpl";

    @Override
    public void addInterceptor() {
        Log.i(TAG, "add USBInsteadNetInterceptor");
        // Each call adds another interceptor instance.
        RetrofitUtils.addInterceptor((Interceptor) new USBInsteadNetInterceptor());
    }

}

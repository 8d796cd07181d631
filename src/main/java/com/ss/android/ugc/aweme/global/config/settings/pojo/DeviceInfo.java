/*
 * Carries three device strings: brand, device and model. Each getter defers to the hotfix proxy
 * first, then returns the stored value or throws NullValueException if that key was absent or
 * null.
 */
package com.ss.android.ugc.aweme.global.config.settings.pojo;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.NullValueException;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three fields are independent, so one missing key makes only its own getter throw.
     */
    @SerializedName("brand")
    private String brand;
    @SerializedName("device")
    private String device;
    @SerializedName("model")
    private String model;

    public String getBrand() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30376);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty string is not treated as missing here; only null throws.
        if (brand == null) {
            throw new NullValueException();
        }else 
            return brand;
    }

    public String getDevice() throws NullValueException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30377);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (device == null) {
            throw new NullValueException();
        }else 
            return device;
    }

    public String getModel() throws NullValueException {
        // The proxy's result is cast to String before it is returned, so a result of any other
        // type fails with ClassCastException.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30375);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (model == null) {
            throw new NullValueException();
        }else 
            return model;
    }
}

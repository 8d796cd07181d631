/*
 * Derives an upper-case country code for the GeckoX configs: the SIM country ISO from the
 * telephony service when it is present, otherwise the country of Locale.CHINA.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;

import java.util.Locale;

public class RegionUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static final String getSimCountry() {
        String simCountry;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2580);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Any exception while fetching the service or reading the ISO, such as a
        // NullPointerException when no telephony service is returned, falls back to the empty
        // string.
        try {
            simCountry = ((TelephonyManager) AppContextManager.INSTANCE.getApplicationContext().getSystemService("phone")).getSimCountryIso();
        } catch (Exception e) {
            e.printStackTrace();
            simCountry = "";
        }
        // Upper-cases a non-empty ISO code, so "cn" becomes "CN"; an empty or null value is
        // returned unchanged.
        if (!TextUtils.isEmpty(simCountry)) {
            return simCountry.toUpperCase();
        }
        return simCountry;
    }

    public static final String getCountry() {
        String countryCode;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2581);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String simCountry = getSimCountry();
        // Without a SIM country the code takes Locale.CHINA's country, so a device without a SIM
        // reports "CN".
        if (TextUtils.isEmpty(simCountry)) {
            String country = Locale.CHINA.getCountry();
            if (TextUtils.isEmpty(country)) {
                country = Locale.CHINA.getCountry();
            }
            countryCode = country;
        } else {
            countryCode = simCountry;
        }
        // Replaces a null or empty code with the empty string so that toUpperCase below never runs
        // on null.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "";
        }
        return countryCode.toUpperCase();
    }
}

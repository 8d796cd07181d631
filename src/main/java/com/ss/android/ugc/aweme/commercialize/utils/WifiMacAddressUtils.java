/*
 * Reads the device's wifi MAC address as a colon-separated string. getWifiMacAddress returns early
 * when device-info collection is restricted, then asks getWifiInfo for connection info and reads
 * its MAC. When that MAC is empty or the placeholder, it scans network interfaces for the one
 * named by getWifiInterfaceName. Both raw platform reads go through Helios pre and post hooks, and
 * every method first lets PatchProxy supply a replacement result.
 */
package com.ss.android.ugc.aweme.commercialize.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.bytedance.helios.statichook.api.ExtraInfo;
import com.bytedance.helios.statichook.api.HeliosApiHook;
import com.bytedance.helios.statichook.api.HookResult;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.deviceregister.core.DeviceRegisterConfig;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class WifiMacAddressUtils {
    /**
     * Static redirect passed to each method's PatchProxy.proxy call; when a patch reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getWifiMacAddress(Context context) {
        String str = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26473);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (DeviceRegisterConfig.isDeviceInfoRestricted() && DeviceRegisterConfig.shouldSkipDeviceInfo(context)) {
            // Reached only when restriction is on and shouldSkipDeviceInfo also agrees for this
            // context; an empty string, not null, is returned.
            return "";
        } else {
            // A null WifiInfo, from a null context, wifi not connected or a lookup failure, leaves
            // str null, which also triggers the interface scan below.
            WifiInfo wifiInfo = getWifiInfo(context);
            if (wifiInfo != null) {
                str = getMacAddressFromWifiInfo(wifiInfo);
            }
            // Fall back to the wifi interface's hardware address when the reported MAC is a placeholder or missing
            if ("02:00:00:00:00:00".equals(str) || TextUtils.isEmpty(str)) {
                try {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    // Resolved once before the loop, and every interface's name is compared
                    // against it.
                    String wifiInterfaceName = getWifiInterfaceName();
                    while (networkInterfaces.hasMoreElements()) {
                        NetworkInterface nextElement = networkInterfaces.nextElement();
                        // Interfaces whose hardware address is null or empty are skipped without
                        // formatting.
                        byte[] hardwareAddress = getHardwareAddress(nextElement);
                        if (hardwareAddress != null && hardwareAddress.length != 0) {
                            StringBuilder sb = new StringBuilder();
                            for (byte b : hardwareAddress) {
                                // Each byte becomes two uppercase hex digits plus a colon, and %X
                                // on a Byte adds 256 to negatives, so -1 prints FF. For bytes 0x0A
                                // and 0x1B this builds "0A:1B:", and the trailing colon is then
                                // dropped to give "0A:1B".
                                sb.append(String.format("%02X:", Byte.valueOf(b)));
                            }
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            String sb2 = sb.toString();
                            // Only an interface whose name matches is returned; other addresses
                            // are formatted and discarded, and if none matches the loop ends and
                            // str is returned unchanged.
                            if (nextElement.getName().equals(wifiInterfaceName)) {
                                return sb2;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure during the scan, including a null interface enumeration, is
                    // logged and falls through to return str, which may then be null, empty or the
                    // placeholder.
                    e.printStackTrace();
                }
            }
            return str;
        }
    }

    public static WifiInfo getWifiInfo(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26471);
        if (proxy.isSupported) {
            return (WifiInfo) proxy.result;
        }
        // A null context yields null without touching any system service.
        if (context == null) {
            return null;
        }
        try {
            // Failures here, such as a null service or null network info, are caught and also
            // yield null.
            WifiInfo connectionInfo = ((WifiManager) context.getApplicationContext().getSystemService("wifi"))
                    .getConnectionInfo();
            // Connection info is returned only when the type-1 network reports CONNECTED and the
            // SSID is non-null; every other case returns null.
            if (((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity"))
                    .getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED && connectionInfo.getSSID() != null) {
                return connectionInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getWifiInterfaceName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26469);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // Reads the wifi.interface system property by reflection, since SystemProperties is a
            // hidden platform class; wlan0 is used when the property is unset.
            return (String) cls.getMethod("get", String.class, String.class).invoke(cls, "wifi.interface", "wlan0");
        } catch (Exception e) {
            e.printStackTrace();
            // A reflection failure falls back to the same wlan0 default as an unset property.
            return "wlan0";
        }
    }

    // The real call only runs when the Helios hook does not intercept it
    private static String getMacAddressFromWifiInfo(WifiInfo wifiInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{wifiInfo}, null, changeQuickRedirect, true, 26472);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        HeliosApiHook hook = new HeliosApiHook();
        Object[] args = new Object[0];
        ExtraInfo extraInfo = new ExtraInfo(false, "()Ljava/lang/String;");
        // preInvoke receives the target class, method name, receiver, empty arguments, return type
        // and signature before any real call is made.
        HookResult hookResult = hook.preInvoke(101700, "android/net/wifi/WifiInfo", "getMacAddress", wifiInfo, args,
                "java.lang.String", extraInfo);
        if (!hookResult.isIntercepted()) {
            String macAddress = wifiInfo.getMacAddress();
            // After a real call, postInvoke receives the actual MAC and true.
            hook.postInvoke(101700, "android/net/wifi/WifiInfo", "getMacAddress", wifiInfo, args, macAddress, extraInfo,
                    true);
            return macAddress;
        }
        // When intercepted, postInvoke receives null and false, and the hook's return value is
        // cast to String and used in place of the real one.
        hook.postInvoke(101700, "android/net/wifi/WifiInfo", "getMacAddress", wifiInfo, args, null, extraInfo, false);
        return (String) hookResult.getReturnValue();
    }

    // The real call only runs when the Helios hook does not intercept it
    private static byte[] getHardwareAddress(NetworkInterface networkInterface) throws SocketException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{networkInterface}, null, changeQuickRedirect, true, 26470);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        HeliosApiHook hook = new HeliosApiHook();
        Object[] args = new Object[0];
        ExtraInfo extraInfo = new ExtraInfo(false, "()[B");
        // Same pattern as getMacAddressFromWifiInfo with the NetworkInterface target and a
        // byte-array signature; a SocketException from the real call propagates to
        // getWifiMacAddress, where it is caught.
        HookResult hookResult = hook.preInvoke(101701, "java/net/NetworkInterface", "getHardwareAddress",
                networkInterface, args, "byte[]", extraInfo);
        if (!hookResult.isIntercepted()) {
            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            hook.postInvoke(101701, "java/net/NetworkInterface", "getHardwareAddress", networkInterface, args,
                    hardwareAddress, extraInfo, true);
            return hardwareAddress;
        }
        hook.postInvoke(101701, "java/net/NetworkInterface", "getHardwareAddress", networkInterface, args, null,
                extraInfo, false);
        // An intercepted call yields whatever byte array the hook supplies, and the caller treats
        // it like a real one, skipping it when null or empty.
        return (byte[]) hookResult.getReturnValue();
    }
}

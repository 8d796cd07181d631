/*
 * Implements ShareApi by inspecting the installed com.ss.android.lark package and launching share
 * requests into it. Installation and support checks read the package manager through
 * getPackageInfo2. Version checks reset the static lastVersionCode cache, read the code through
 * getLarkVersion, and judge it with isVersionCodeSupported, which accepts two numbering schemes.
 * sendRequest runs checkRequest, then the request's checkArgs, then fills a Bundle and hands it to
 * MessageSender. handleIntent wraps an incoming intent's extras and passes them to the caller's
 * callback. Each method first consults PatchProxy and returns its result when isSupported is true.
 */
package com.ss.android.lark.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.lark.share.message.BaseRequest;
import com.ss.android.lark.share.message.MessageSender;
import com.ss.android.lark.share.message.ShareResponses;

public class ShareApiImpl implements ShareApi {

	public static ChangeQuickRedirect changeQuickRedirect;

	private final Context context;

	public ShareApiImpl(Context context) {
		this.context = context;
	}

	@Override
	public boolean isInstalled() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15936);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		return hasPackageInfo(context);
	}

	@Override
	public boolean isSupported() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15939);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		return isVersionSupported(context);
	}

	@Override
	public boolean sendRequest(BaseRequest baseRequest) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequest}, this, changeQuickRedirect, false, 15944);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		return dispatchRequest(context, baseRequest);
	}

	/**
	 * 判断飞书 App 是否存在
	 */
	private boolean hasPackageInfo(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15947);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		return getPackageInfo2(context) != null;
	}

	private static PackageInfo getPackageInfo2(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15941);
		if (proxy.isSupported) {
			return (PackageInfo) proxy.result;
		}
		// The signing flag differs by API level: GET_SIGNATURES is used below Android P and
		// GET_SIGNING_CERTIFICATES from P on; the signatures themselves are not read here.
		String packageName = "com.ss.android.lark";
		int flags = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			flags |= PackageManager.GET_SIGNING_CERTIFICATES;
		} else {
			flags |= PackageManager.GET_SIGNATURES;
		}
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, flags);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return packageInfo;
	}

	/**
	 * A cache for the whole process: -1 means not yet read. It is reset before each support check,
	 * so an install or upgrade is seen on the next check.
	 */
	private static volatile long lastVersionCode = -1;

	/**
	 * 获取飞书 VersionCode
	 */
	private static long getLarkVersionCode(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15942);
		if (proxy.isSupported) {
			return (long) proxy.result;
		}
		// Unless a caller has reset the cache, this returns the stored value without querying the
		// package manager again.
		if (lastVersionCode != -1) {
			return lastVersionCode;
		}
		PackageInfo packageInfo = getPackageInfo2(context);
		if (packageInfo == null) {
			lastVersionCode = 0L;
			return lastVersionCode;
		}
		// From Android P the long version code is read; below it, the int versionCode field.
		lastVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
		return lastVersionCode;
	}

	/**
	 * 飞书是否支持 sdk 分享能力
	 */
	public static boolean isVersionSupported(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15937);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		lastVersionCode = -1;
		long larkVersionCode = getLarkVersion(context);
		return isVersionCodeSupported(larkVersionCode);
	}

	/**
	 * 是否支持的版本，飞书版本号有两种编号方式。
	 */
	private static boolean isVersionCodeSupported(long versionCode) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{versionCode}, null, changeQuickRedirect, true, 15938);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		} else {
			// Codes above 1000000 use the new scheme and need at least 1000685; others need at
			// least 685. For example 1000700 passes, 1000600 fails, 690 passes, and 0 (not
			// installed) fails.
			if (isNewVersionScheme(versionCode)) {
				if (versionCode < 1000685) {
					return false;
				}
			} else if (versionCode < 685) {
				return false;
			}
			return true;
		}
	}



	private static long getLarkVersion(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15943);
		if (proxy.isSupported) {
			return (long) proxy.result;
		}
		return getLarkVersionCode(context);
	}

	private boolean dispatchRequest(Context context, BaseRequest baseRequest) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, baseRequest}, this, changeQuickRedirect, false, 15935);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		// The version check runs before argument validation, so an unsupported install is reported
		// even for a request with bad arguments.
		if (!checkRequest(context, baseRequest)) {
			Log.e("LarkShareApi", "sharing is not supported in the current version");
			return false;
		} else if (!baseRequest.checkArgs()) {
			Log.e("LarkShareApi", "sendReq checkArgs fail");
			return false;
		} else {
			Bundle bundle = new Bundle();
			// The package manager is queried again; the caller's own app label is added as the
			// source name only if the package is found.
			if (getPackageInfo2(context) != null) {
				bundle.putString("android.intent.lark.EXTRA_SOURCE_NAME", getAppLabel(context));
			}
			// Request fields go in after the source name, then the bundle is launched; true means
			// both checks passed and the send was attempted, since MessageSender.send's own result
			// is not returned.
			baseRequest.toBundle(bundle);
			MessageSender.send(context, bundle);
			return true;
		}
	}

	private boolean checkRequest(Context context, BaseRequest baseRequest) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, baseRequest}, this, changeQuickRedirect, false, 15940);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		// Reset so this check reads the currently installed version rather than a value cached by
		// an earlier call.
		lastVersionCode = -1;
		long larkVersion = getLarkVersion(context);
		if (!isVersionCodeSupported(larkVersion)) {
			if (larkVersion == 0) {
				Toast.makeText(context, "飞书未安装", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "飞书版本太低，请升级到最新版本", Toast.LENGTH_SHORT).show();
			}
			return false;
		} else {
			// Strips the new-scheme offset before comparing with the request's minimum: 1000690
			// becomes 690, so a request needing 700 is rejected even though 690 passed
			// isVersionCodeSupported.
			if (isNewVersionScheme(larkVersion)) {
				larkVersion -= 1000000;
			}
			if (baseRequest.getMinSupportVersion() > larkVersion) {
				Toast.makeText(context, "飞书版本太低，请升级到最新版本", Toast.LENGTH_SHORT).show();
				// getLarkVersion returns the cached raw code here, so the log shows the unreduced
				// value, e.g. 1000690 rather than 690.
				Log.e("LarkShareApi", "sendReq failed for lark not supported baseRequest,minSupportVersion:" + baseRequest.getMinSupportVersion() + ",larktalkSupportSdkVersion:" + getLarkVersion(context));
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Returns the calling app's own label, or an empty string when context is null, the label is
	 * null, or any Throwable is raised.
	 */
	private String getAppLabel(Context context) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15946);
		if (proxy.isSupported) {
			return (String) proxy.result;
		} else if (context == null) {
			return "";
		} else {
			String appName = "";
			try {
				CharSequence charSequence = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
				if (charSequence != null) {
					appName = charSequence.toString();
				}
			} catch (Throwable ignored) {
			}
			return appName;
		}
	}

	@Override
	public boolean handleIntent(Intent intent, ShareCallback shareCallback) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, shareCallback}, this, changeQuickRedirect, false, 15934);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		} else {
			// Both intent and shareCallback are dereferenced directly, so they must be non-null;
			// the result is true whenever the callback has been invoked.
			ShareResponses.BundleResponse bundleResponse = new ShareResponses.BundleResponse(intent.getExtras());
			shareCallback.onResponse(bundleResponse);
			return true;
		}
	}

	/**
	 * The comparison is strictly greater, so exactly 1000000 is treated as an old-scheme code.
	 */
	private static boolean isNewVersionScheme(long larkVersionCode) {
		return larkVersionCode > 1000000;
	}
}

/*
 * Abstract share request carrying a transaction string; subclasses supply the type, argument check
 * and minimum version, which ShareApiImpl reads before calling toBundle.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public abstract class BaseRequest {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 事务标识，用于请求时唯一标识一个请求
	 */
	public String transaction;

	/**
	 * 获取sdk请求类型
	 *
	 * @return type
	 */
	public abstract int getType();

	/**
	 * 校验请求参数
	 *
	 * @return 返回参数是否正确
	 */
	public abstract boolean checkArgs();

	/**
	 * 获取需要支持的sdk版本
	 *
	 * @return version code
	 */
	public abstract int getMinSupportVersion();

	public void toBundle(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15949).isSupported) {
			return;
		}
		// A null bundle is skipped; otherwise the type and transaction are written, the
		// transaction even when it is null.
		if (bundle != null) {
			bundle.putInt("android.intent.lark.EXTRA_COMMAMD_TYPE", getType());
			bundle.putString("android.intent.lark.EXTRA_BASEREQ_TRANSACTION", transaction);
		}
	}
}

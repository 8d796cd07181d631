/*
 * Declares the deprecated update-checker contract as an IService, with integer codes for which
 * update SDK is in use and the class name of another checker. NONE is a fallback whose every
 * answer is fixed: updating is allowed, the running version is not out of date, no update is
 * running, and its dialog method does nothing.
 */
package com.ss.android.update;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.news.common.service.manager.IService;

/**
 * Do not use it any more .
 */
@Deprecated
public interface UpdateCheckerService extends IService {
  int UPDATE_SDK_INVALID = -1;
  int UPDATE_SDK_NONE = 0;
  int UPDATE_SDK_SS = 1;
  int UPDATE_SDK_MM = 2;
  String MM_UPDATE_CHECKER = "com.ss.android.common.update.MMUpdateChecker";

  /**
   * Shared instance, so callers get these fixed answers without needing any helper behind them.
   */
  UpdateCheckerService NONE = new UpdateCheckerService() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isCanUpdate() {
      PatchProxyResult proxy =
          PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41727);
      if (proxy.isSupported) {
        return ((Boolean) proxy.result).booleanValue();
      }

      // Unless the proxy supplies a result, the no-argument form behaves as the forced form with
      // force false, which here always returns true.
      return isCanUpdate(false);
    }

    @Override
    public boolean isCanUpdate(boolean force) {
      return true;
    }

    @Override
    public boolean isRealCurrentVersionOut() {
      return false;
    }

    @Override
    public boolean isUpdating() {
      return false;
    }

    @Override
    public void showUpdateAvailDialog(Context context, String title, String message) {

    }
  };

  /**
   * @return 是否可以升级
   */
  boolean isCanUpdate();

  /**
   * @return 是否可以升级
   */
  boolean isCanUpdate(boolean force);

  /**
   * 实际运行版本是否过于老旧
   *
   * @return 是否过于老旧
   */
  boolean isRealCurrentVersionOut();

  /**
   * @return 是否在升级中
   */
  boolean isUpdating();

  /**
   * 显示升级提示对话框
   *
   * @param context Context对象
   * @param title   对话框title
   * @param message 对话框内容
   */
  void showUpdateAvailDialog(Context context, String title, String message);

}

/*
 * Implements the update-checker service by forwarding each query and the dialog request to one
 * helper instance, taken from u.a() when the checker is created. Every method first asks
 * PatchProxy whether a replacement body is registered on changeQuickRedirect. If the returned
 * result reports isSupported, that result is returned (or the call ends) and the helper is never
 * reached.
 */
package com.ss.android.update;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class SSUpdateChecker implements UpdateCheckerService {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Obtained once per checker at construction, and shared by all five methods.
   */
  private u mUpdateHelper = u.a();

  @Override
  public boolean isCanUpdate() {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41671);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }

    return mUpdateHelper.E();
  }

  @Override
  public boolean isCanUpdate(boolean force) {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {new Byte(force ? (byte) 1 : (byte) 0)}, this,
            changeQuickRedirect, false, 41673);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }

    return mUpdateHelper.d(force);
  }

  @Override
  public boolean isRealCurrentVersionOut() {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41674);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }

    return mUpdateHelper.l();
  }

  @Override
  public boolean isUpdating() {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41675);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }

    return mUpdateHelper.j();
  }

  @Override
  public void showUpdateAvailDialog(Context context, String title, String message) {
    if (PatchProxy.proxy(new Object[] {context, title, message}, this, changeQuickRedirect, false,
        41672).isSupported) {
      return;
    }
    mUpdateHelper.a(context, title, message);
  }
}

/*
 * Declares the teen-mode service contract. It covers reading and setting the teen mode status, the
 * content filter flags, minor mode types and the time lock. It also covers showing guide, lock,
 * U14 and guardian dialogs, handling deep links, and registering status listeners.
 * ComplianceSetting objects reach it through processComplianceSettings, which matches the type
 * that the settings service caches and processes. Every member is abstract, so state, threading
 * and call order belong to implementers.
 */
package com.ss.android.ugc.aweme.compliance.api.services.teenmode;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.ss.android.ugc.aweme.TeenModeBackground;
import com.ss.android.ugc.aweme.base.ui.session.SessionCallback;
import com.ss.android.ugc.aweme.compliance.api.markers.TeenModeStatusListener;
import com.ss.android.ugc.aweme.compliance.api.model.ComplianceSetting;
import com.ss.android.ugc.aweme.lego.DialogInflater;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface ITeenModeService {
  /**
   * Registered listeners are meant to be released through removeTeenModeStatusListener. The
   * boolean's meaning is left to the implementation.
   */
  void addTeenModeStatusListener(TeenModeStatusListener paramTeenModeStatusListener, boolean paramBoolean);
  
  boolean canShowForceTeensModeOpenedDialog();
  
  void didUploadAfterGetComplianceSetting();
  
  /**
   * Returns the flag as an int; getContentFilterFlagText returns its string form.
   */
  int getContentFilterFlag();
  
  String getContentFilterFlagText();
  
  boolean getLastContentFilterState();
  
  int getMinorModeType();
  
  String getMinorModeTypeStr();
  
  boolean getNeedOpenTeenMode();
  
  void getPersonalRecommendStatus();
  
  long getServerTime();
  
  void getTeenModeSettings();
  
  /**
   * The int status read here pairs with setTeenModeStatus, which writes an int status.
   */
  int getTeenageModeStatus();
  
  Class<? extends Activity> getTeenagerSettingsClass();
  
  String getTimeLockEnterForm();
  
  int getU14DialogType();
  
  boolean handleDeepLinkForResult(Uri paramUri, boolean paramBoolean);
  
  boolean hasLogTeenLaunch();
  
  boolean hasShowedTeenModeGuideThisLaunch();
  
  /**
   * The deprecation message tells callers to use isTeenModeON() instead.
   */
  @kotlin.Deprecated(message="使用 isTeenModeON()")
  boolean isContentFilterOn();
  
  boolean isEnableShowTeenageTip(int paramInt);
  
  /**
   * Deprecated with the same message: callers should use isTeenModeON().
   */
  @kotlin.Deprecated(message="使用 isTeenModeON()")
  boolean isInTeenagerModeNewVersion();
  
  boolean isParentalPlatformContentFilterOn();
  
  boolean isRuleValid();
  
  boolean isSelfContentFilterOn();
  
  boolean isTeenModeON();
  
  boolean isTeenModeQuickSwitchEnable();
  
  boolean isTeenModeQuickSwitchHintShow(boolean paramBoolean);
  
  boolean isTeenModeShowNotification(JSONObject paramJSONObject);
  
  boolean isTimeLockOn();
  
  boolean isU14();
  
  void onAppQuit();
  
  void openU14Appeal(Activity paramActivity);
  
  void processComplianceSettings(ComplianceSetting paramComplianceSetting);
  
  /**
   * One method returns an inflater instance and the next returns the inflater class, so callers
   * can choose to build the inflater themselves.
   */
  DialogInflater provideTeenDialogInflate();
  
  Class<? extends DialogInflater> provideTeenDialogInflateClass();
  
  TeenModeBackground provideTeenModeBackGround();
  
  void publicProcessTeenageModeOn();
  
  void removeTeenModeStatusListener(TeenModeStatusListener paramTeenModeStatusListener);
  
  void removeTeenageModeState();
  
  void restartApp();
  
  void setNeedOpenTeenMode(boolean paramBoolean);
  
  void setTeenModeStatus(int paramInt);
  
  void setTimeLockEnterForm(String paramString);
  
  boolean shouldShowForceGuardianAuth();
  
  boolean shouldShowTeenModeGuideDialog();
  
  void showForceGuardianAuth(Context paramContext);
  
  void showForceTeensModeOpenedDialog(Context paramContext);
  
  void showGuideVerifyDialog(Context paramContext);
  
  /**
   * Returns a boolean immediately, while the SessionCallback receives a Boolean result separately.
   */
  boolean showLock(SessionCallback<Boolean> paramSessionCallback, String paramString);
  
  boolean showTeenModeGuideDialog(Context paramContext);
  
  boolean showTeenModeGuideDialogWithDismissListener(Context paramContext, DialogInterface.OnDismissListener paramOnDismissListener);
  
  void switchTeenModeWithQuickSwitch(boolean paramBoolean, Activity paramActivity);
  
  /**
   * The dismiss listener lets the caller react when the U14 dialog closes.
   */
  void tryShowU14Dialog(Activity paramActivity, int paramInt, DialogInterface.OnDismissListener paramOnDismissListener);
}

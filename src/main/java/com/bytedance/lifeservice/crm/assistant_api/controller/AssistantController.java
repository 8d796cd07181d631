package com.bytedance.lifeservice.crm.assistant_api.controller;

import android.app.Activity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.assistant_api.callback.AssistantStateListener;
import com.bytedance.lifeservice.crm.assistant_api.callback.SchemeCallback;
import com.bytedance.lifeservice.crm.assistant_api.model.LoginType;
import com.bytedance.lifeservice.crm.assistant_api.floating.AssistantArrowLayout;
import com.bytedance.lifeservice.crm.assistant_api.floating.BaseAssistantFloatingView;
import com.bytedance.lifeservice.crm.model.feedback.BubblePageModel;
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel;

import kotlin.Unit;
import kotlin.Metadata;
import kotlin.jvm.functions.Function1;

@Metadata
public interface AssistantController {

  /**
   * Per-key lookups below share the string key passed here.
   */
  boolean hasAssistant(String str);

  BaseAssistantFloatingView getAssistantLink(String str);

  void openAssistant(Activity activity, String str, SchemeCallback schemeCallback);

  @Metadata
  public static final class AssistantDefaults {
    public static ChangeQuickRedirect quickRedirect;

    // Applies the Kotlin default arguments selected by the bit mask.
    public static void updateFeedbackInfo(AssistantController assistantController, Function1 function1, boolean z, String str, int i, Object obj) {
      // When the hotfix proxy handles the call, the default logic below is skipped.
      if (!PatchProxy.proxy(new Object[]{assistantController, function1, Byte.valueOf(z ? (byte) 1 : (byte) 0), str, Integer.valueOf(i), obj}, null, quickRedirect, true, 1892).isSupported) {
        // A non-null obj marks a super call, which this path rejects by throwing.
        if (obj == null) {
          boolean z2 = z;
          if ((i & 2) != 0) {
            z2 = false;
          }
          String str2 = null;
          if ((i & 4) == 0) {
            str2 = str;
          }
          assistantController.updateFeedbackInfo(function1, z2, str2);
          return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateFeedbackInfo");
      }
    }
  }

  /**
   * Tells the caller whether the blacklist should be fetched for this controller.
   */
  boolean needBlackList();

  boolean needFeedbackInfo();

  LoginType getLoginType();

  /**
   * Returns the arrow layout config for the given key.
   */
  AssistantArrowLayout getBulletConfig(String str);

  void detachBulletPage(String str);

  void setStateListener(AssistantStateListener assistantStateListener);

  BubblePageModel getFeedbackConfig(String str);

  /**
   * Callers that want Kotlin defaults go through AssistantDefaults.updateFeedbackInfo.
   */
  void updateFeedbackInfo(Function1<? super FeedbackInfoModel, Unit> function1, boolean z, String str);
}

package com.bytedance.lifeservice.crm.assistant_api.service;

import android.app.Activity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.assistant_api.callback.AssistantStateListener;
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel;

import kotlin.Unit;
import kotlin.Metadata;
import kotlin.jvm.functions.Function1;

@Metadata
public interface ILsAssistantService {
  /**
   * The two Float arguments are boxed, so callers may pass null for them.
   */
  void attachAssistant(String str, Activity activity, Float f2, Float f3);

  void detachAssistant(String str, Activity activity);

  void attachBulletPageAssistant(Activity activity, String str);

  void detachBulletPageAssistant(Activity activity, String str);

  void updateFeedbackInfo(Function1<? super FeedbackInfoModel, Unit> function1, boolean z, String str);

  void updateAssistantBlackList(AssistantStateListener assistantStateListener);

  void updateRedDot(boolean z);

  boolean needFeedbackInfo();

  boolean needAssistantBlackList();

  @Metadata
  public static final class ServiceDefaults {
    public static ChangeQuickRedirect quickRedirect;

    // Applies the Kotlin default arguments selected by the bit mask.
    public static void updateFeedbackInfo(ILsAssistantService iLsAssistantService, Function1 function1, boolean z, String str, int i, Object obj) {
      // When the hotfix proxy handles the call, the default logic below is skipped.
      if (!PatchProxy.proxy(new Object[]{iLsAssistantService, function1, Byte.valueOf(z ? (byte) 1 : (byte) 0), str, Integer.valueOf(i), obj}, null, quickRedirect, true, 1890).isSupported) {
        // A non-null obj marks a super call, which this path rejects by throwing.
        if (obj == null) {
          String str2 = null;
          if ((i & 4) == 0) {
            str2 = str;
          }
          iLsAssistantService.updateFeedbackInfo(function1, z, str2);
          return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateFeedbackInfo");
      }
    }
  }
}

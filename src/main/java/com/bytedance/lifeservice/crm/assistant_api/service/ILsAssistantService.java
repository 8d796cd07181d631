/*
 * Service contract that attaches and detaches the assistant on an activity by page name, either at
 * given parent offsets or on a bullet page. It also covers feedback-info updates, black-list
 * refresh with a state listener, red-dot toggling and two capability checks. ServiceDefaults
 * mirrors the controller's default-argument helper for updateFeedbackInfo, except that the mask
 * can only default the source argument.
 */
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
  void attachAssistant(String pageName, Activity activity, Float parentViewLeft, Float parentViewTop);

  void detachAssistant(String pageName, Activity activity);

  void attachBulletPageAssistant(Activity activity, String pageName);

  void detachBulletPageAssistant(Activity activity, String pageName);

  void updateFeedbackInfo(Function1<? super FeedbackInfoModel, Unit> callback, boolean isInputBoxShow, String source);

  void updateAssistantBlackList(AssistantStateListener assistantStateListener);

  void updateRedDot(boolean needRed);

  boolean needFeedbackInfo();

  boolean needAssistantBlackList();

  @Metadata
  public static final class ServiceDefaults {
    public static ChangeQuickRedirect quickRedirect;

    // Applies the Kotlin default arguments selected by the bit mask.
    public static void updateFeedbackInfo(ILsAssistantService service, Function1 callback, boolean isInputBoxShow, String source, int mask, Object marker) {
      // A supported PatchProxy result short-circuits the call, and the service is then never
      // invoked.
      if (!PatchProxy.proxy(new Object[]{service, callback, Byte.valueOf(isInputBoxShow ? (byte) 1 : (byte) 0), source, Integer.valueOf(mask), marker}, null, quickRedirect, true, 1890).isSupported) {
        // A non-null marker means a super call, which is rejected by throwing.
        if (marker == null) {
          // The source defaults to null when bit value 4 is set; for example, mask 4 with source
          // "home" forwards null.
          String sourceArg = null;
          if ((mask & 4) == 0) {
            sourceArg = source;
          }
          // Both isInputBoxShow and the callback pass through unchanged, since no mask bit
          // replaces them.
          service.updateFeedbackInfo(callback, isInputBoxShow, sourceArg);
          return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateFeedbackInfo");
      }
    }
  }
}

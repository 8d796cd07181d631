/*
 * Contract for an assistant controller that reports whether a page path has an assistant, resolves
 * a floating view for a link, and opens the assistant with a scheme callback. It also exposes
 * bullet layout, feedback, black-list and login-type settings per path. The nested
 * AssistantDefaults holder fills in Kotlin default arguments for updateFeedbackInfo and then
 * delegates to the instance method, so Java callers pass a bit mask instead of every argument.
 */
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

  boolean hasAssistant(String path);

  BaseAssistantFloatingView getAssistantLink(String url);

  void openAssistant(Activity activity, String path, SchemeCallback callback);

  @Metadata
  public static final class AssistantDefaults {
    public static ChangeQuickRedirect quickRedirect;

    // Applies the Kotlin default arguments selected by the bit mask.
    public static void updateFeedbackInfo(AssistantController controller, Function1 callback, boolean refresh, String path, int mask, Object marker) {
      // If PatchProxy.proxy reports the call as supported, the whole body is skipped and nothing
      // is forwarded to the controller.
      if (!PatchProxy.proxy(new Object[]{controller, callback, Byte.valueOf(refresh ? (byte) 1 : (byte) 0), path, Integer.valueOf(mask), marker}, null, quickRedirect, true, 1892).isSupported) {
        // A non-null marker means a super call, which is rejected by throwing.
        if (marker == null) {
          // Bit value 2 replaces refresh with false; for example, mask 6 forwards refresh=false
          // and path=null whatever values were passed.
          boolean refreshArg = refresh;
          if ((mask & 2) != 0) {
            refreshArg = false;
          }
          // The path is forwarded only when bit value 4 is clear; otherwise null is forwarded as
          // its default.
          String pathArg = null;
          if ((mask & 4) == 0) {
            pathArg = path;
          }
          // The callback is forwarded as given, because no mask bit changes it.
          controller.updateFeedbackInfo(callback, refreshArg, pathArg);
          return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateFeedbackInfo");
      }
    }
  }

  boolean needBlackList();

  boolean needFeedbackInfo();

  LoginType getLoginType();

  AssistantArrowLayout getBulletConfig(String path);

  void detachBulletPage(String path);

  void setStateListener(AssistantStateListener assistantStateListener);

  BubblePageModel getFeedbackConfig(String path);

  void updateFeedbackInfo(Function1<? super FeedbackInfoModel, Unit> callback, boolean refresh, String path);
}

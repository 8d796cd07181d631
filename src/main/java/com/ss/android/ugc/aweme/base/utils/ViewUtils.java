/*
 * View helpers. setTextIfChanged skips redundant setText calls. The two getActivity overloads peel
 * ContextWrapper layers off a context to find the hosting Activity. A private touch listener plays
 * a press animation and a release animation. The Activity search follows getBaseContext until it
 * meets an Activity, a context that is not a wrapper (which it logs), or null, and it returns null
 * in the last two cases.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.aweme.common.ui.R;

public class ViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setTextIfChanged(TextView textView, CharSequence text) {
        if (!PatchProxy.proxy(new Object[]{textView, text}, (Object)null, changeQuickRedirect, true, 25423).isSupported) {
            if (textView == null) {
                return;
            }

            // Null and "" are treated alike, so clearing an already empty view does nothing. A
            // non-empty view is compared with CharSequence equals, so the same characters held in
            // a different CharSequence type may still count as changed. For example, a view
            // showing "a" given null does get setText(null).
            if (TextUtils.isEmpty(textView.getText())) {
                if (!TextUtils.isEmpty(text)) {
                    textView.setText(text);
                }
            } else if (!textView.getText().equals(text)) {
                textView.setText(text);
            }

        }
    }

    public static Activity getActivity(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, (Object)null, changeQuickRedirect, true, 25443);
        if (result.isSupported) {
            return (Activity)result.result;
        } else {
            // A null view, or a view whose context is null, makes the loop skip and the method
            // return null.
            Object context = view != null ? view.getContext() : null;

            while(context != null) {
                if (context instanceof Activity) {
                    return (Activity)context;
                }

                if (!(context instanceof ContextWrapper)) {
                    // For example, an application context or any plain Context implementation ends
                    // the search here.
                    Logger.w("ViewUtils", "find non-ContextWrapper in view: " + context);
                    break;
                }

                context = ((ContextWrapper)context).getBaseContext();
            }

            return null;
        }
    }

    public static Activity getActivity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25430);
        if (result.isSupported) {
            return (Activity)result.result;
        } else {
            // Same walk as the View overload, starting directly from the given context.
            while (context != null){
                if (context instanceof Activity) {
                    return (Activity) context;
                }

                if (!(context instanceof ContextWrapper)) {
                    Logger.w("ViewUtils", "find non-ContextWrapper in view: " + context);
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();

            }
            return null;
        }
    }

    private static boolean animateOnTouch(View view, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, (Object)null, changeQuickRedirect, true, 25435);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            Context context = view.getContext();

            Animation animation;
            // Dim on press, restore on release or cancel.
            switch(event.getAction()) {
                // setFillAfter keeps the animation's end state after it finishes, until the
                // release animation replaces it.
                case MotionEvent.ACTION_DOWN:
                    animation = AnimationUtils.loadAnimation(context, R.anim.alpha_50_short);
                    animation.setFillAfter(true);
                    view.startAnimation(animation);
                    break;
                // Both lift and cancel play the reverse animation, so a press that slides away
                // still comes back from its pressed state.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animation = AnimationUtils.loadAnimation(context, R.anim.alpha_50_short_reverse);
                    animation.setFillAfter(true);
                    view.startAnimation(animation);
            }

            // Returning false leaves the event unconsumed, so the view's own touch and click
            // handling still run; actions other than these three start nothing.
            return false;
        }
    }

    /**
     * Lambda adapting animateOnTouch to View.OnTouchListener.
     */
    private static View.OnTouchListener touchListener = (view, event) -> animateOnTouch(view, event);
}

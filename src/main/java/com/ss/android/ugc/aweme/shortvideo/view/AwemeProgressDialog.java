/*
 * Wraps the platform ProgressDialog in a custom layout holding a message, an optional tip, a
 * percentage text and a CircularProgressView. Setters called before onCreate only store their
 * values in fields; onCreate inflates the layout, sets mCreated and replays the stored message,
 * tip and background, so setters and creation may happen in either order. The static show
 * factories build a non-cancelable dialog with a 0 to 100 range, show it when the context is a
 * live Activity, then apply the text. dismiss does the real dismissal on the main thread, and each
 * back press while shown is logged with the time since creation.
 */
package com.ss.android.ugc.aweme.shortvideo.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.aweme.common.ui.R;
import com.ss.android.cloudcontrol.library.utils.Worker;
import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.aweme.base.widget.CircularProgressView;

import org.json.JSONException;
import org.json.JSONObject;

public class AwemeProgressDialog extends ProgressDialog
  implements DialogInterface.OnKeyListener
{
  private static final String TYPE_UG_SAVE_VIDEO_CLICK_BACK = "ug_save_video_click_back";
  public static ChangeQuickRedirect changeQuickRedirect;
  private Drawable mBackground;
  /**
   * False until onCreate; while it is false, setters skip view lookups and only keep their values
   * for onCreate to apply.
   */
  private boolean mCreated;
  private CharSequence mMessage;
  /**
   * When false, rotate() hides the percentage text while keeping its space in the layout.
   */
  private boolean mShowProgress = true;
  private String mTipContent;
  /**
   * Set in onCreate and read by onKey to measure how long the dialog has been shown.
   */
  private long mStartTime = 0L;

  public AwemeProgressDialog(Context context)
  {
    super(context, 3);
  }

  public AwemeProgressDialog(Context context, int theme)
  {
    super(context, 3);
  }

  public void setShowProgress(boolean showProgress)
  {
    this.mShowProgress = showProgress;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 36945).isSupported)
      return;
    super.onCreate(savedInstanceState);
    // The layout must be in place before mCreated is set, because the setter calls below then look
    // up its views.
    setContentView(R.layout.layout_custom_progressdialog);
    this.mCreated = true;
    setMessage(this.mMessage);
    // Non-indeterminate also makes the percentage text visible and the circular view determinate.
    setIndeterminate(false);

    setTipContent(this.mTipContent);
    if (this.mBackground != null)
      setBackground(this.mBackground);
    // The dialog listens to its own keys; onKey returns false, so default back handling still
    // applies.
    setOnKeyListener(this);
    this.mStartTime = System.currentTimeMillis();
  }

  /**
   * Updates the platform progress value, the percentage text and the circular view together; for
   * example, 42 shows "42%". Any view missing from the layout, or absent before creation, is
   * skipped.
   */
  public void setProgress(int progress)
  {
    if (PatchProxy.proxy(new Object[] { Integer.valueOf(progress) }, this, changeQuickRedirect, false, 36950).isSupported)
      return;
    super.setProgress(progress);
    TextView textView = (TextView)findViewById(R.id.progress);

    if (textView != null)
      textView.setText(progress + "%");
    CircularProgressView progressView = (CircularProgressView)findViewById(R.id.iv_loading);

    if (progressView != null)
      progressView.setProgress(progress);
  }

  /**
   * Replaces the percentage text with free text without changing the numeric progress value.
   */
  public void setProgress(String progressText)
  {
    if (PatchProxy.proxy(new Object[] { progressText }, this, changeQuickRedirect, false, 36946).isSupported)
      return;
    TextView textView = (TextView)findViewById(R.id.progress);
    if (textView != null)
      textView.setText(progressText);
  }

  public void setIndeterminate(boolean indeterminate)
  {
    if (PatchProxy.proxy(new Object[] { new Byte(indeterminate ? (byte)1 : (byte)0) }, this, changeQuickRedirect, false, 36947).isSupported)
      return;
    super.setIndeterminate(indeterminate);

    // Before creation, only the platform state changes; onCreate later calls this again with
    // false.
    if (this.mCreated)
    {
      CircularProgressView progressView = (CircularProgressView)findViewById(R.id.iv_loading);

      if (progressView != null)
        progressView.setIndeterminate(indeterminate);
      ((TextView)findViewById(R.id.progress)).setVisibility(indeterminate ? View.INVISIBLE : View.VISIBLE);
    }
  }
  public void setMessage(CharSequence message)
  {
    if (PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false, 36949).isSupported)
      return;
    super.setMessage(message);
    // Before creation the value lives only in mMessage, and onCreate applies it. An empty or null
    // message hides the view.
    if (this.mCreated)
    {
		final TextView textView = (TextView)findViewById(R.id.message);

		if (textView != null) {
			textView.setText(message);
			textView
   					.setVisibility(TextUtils.isEmpty(message) ? View.GONE
				: View.VISIBLE);
		}
      }
    this.mMessage = message;
  }

  public void dismiss()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36948).isSupported)
      return;
    // Stops the circular view's animation first, then calls the platform dismiss.
    Runnable dismissRunnable = new Runnable()
    {
      public void run()
      {
        if (PatchProxy.proxy(new Object[0], AwemeProgressDialog.this, changeQuickRedirect, false, 36951).isSupported)
          return;
        CircularProgressView progressView = (CircularProgressView)findViewById(R.id.iv_loading);
        if (progressView != null)
          progressView.stopAnimation();
        AwemeProgressDialog.super.dismiss();
      }
    };
    // On the main thread the dismissal runs at once; otherwise it is posted, and dismiss returns
    // before the dialog is gone.
    if (Looper.myLooper() == Looper.getMainLooper())
    {
      dismissRunnable.run();
      return;
    }
    Worker.postMain(dismissRunnable);
  }

  public static AwemeProgressDialog show(Context context, String message)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context, message }, null, changeQuickRedirect, true, 36953);
    AwemeProgressDialog dialog;

    if (proxyResult.isSupported)
    {
      dialog = (AwemeProgressDialog)proxyResult.result;
    }
    else
    {
      dialog = new AwemeProgressDialog(context, 3);
      dialog.setCancelable(false);
      dialog.setIndeterminate(false);
      dialog.setMax(100);

      // Other contexts, or a finishing Activity, get an unshown dialog back; the message is then
      // only stored for a later show.
      if (((context instanceof Activity)) && (!((Activity)context).isFinishing()))
      {
        dialog.show();

     }

     dialog.setMessage(message);
      // mShowProgress is true here, so the percentage text is shown whenever the layout exists.
      dialog.rotate();
    }
    return dialog;
  }

  public static AwemeProgressDialog show(Context context, String message,String tipContent)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context, message, tipContent }, null, changeQuickRedirect, true, 36956);
    AwemeProgressDialog dialog;

    if (proxyResult.isSupported)
    {
      dialog = (AwemeProgressDialog)proxyResult.result;
    }
    else
    {
      dialog = new AwemeProgressDialog(context, 3);
      dialog.setCancelable(false);
      dialog.setIndeterminate(false);
      dialog.setMax(100);

      if (((context instanceof Activity)) && (!((Activity)context).isFinishing()))
      {
      dialog.show();

      }

      dialog.setMessage(message);
      // Runs after show(), so when the dialog is shown the tip view is filled at once.
      dialog.setTipContent(tipContent);
      dialog.rotate();
    }
    return dialog;
  }
  
  /**
   * Only a non-empty tip is written and made visible; an empty one never hides a tip already
   * shown, but it still replaces the stored value.
   */
  private void setTipContent(final String tipContent)
  {
    if (PatchProxy.proxy(new Object[] { tipContent }, this, changeQuickRedirect, false, 36957).isSupported)
    	return;
    if (this.mCreated)
	 {
	        TextView textView = (TextView)findViewById(R.id.tip_content);

	        if ((textView != null) && (!StringUtils.isEmpty(tipContent)))
	        {
	          textView.setText(tipContent);
	          UIUtils.setViewVisibility(textView, 0);
	        }
	  }
    this.mTipContent = tipContent;
  }
  
  public void rotate()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36958).isSupported)
      return;
    // Returns quietly before creation, because the view does not exist yet.
    View view = findViewById(R.id.progress);

    if (view == null)
      return;
    if (mShowProgress)
      view.setVisibility(View.VISIBLE);
    else
      view.setVisibility(View.INVISIBLE);
  }

  public void setBackground(Drawable drawable)
  {
    if (PatchProxy.proxy(new Object[] { drawable }, this, changeQuickRedirect, false, 36952).isSupported)
      return;
    if (this.mCreated)
    {
      View view = findViewById(R.id.root);

      if (view != null)
        view.setBackground(new LayerDrawable(new Drawable[] { drawable, ContextCompat.getDrawable(getContext(), R.drawable.bg_aweme_progressdialog_layer) }));
    }
    // Stored so that onCreate can apply a background that was set before creation.
    this.mBackground = drawable;
  }

  /**
   * Each back key press logs the seconds shown, truncated: 2500 ms gives 1, 2999 ms gives 2.
   */
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { dialog, Integer.valueOf(keyCode), event }, this, changeQuickRedirect, false, 36955);
    if (proxyResult.isSupported)
      return ((Boolean)proxyResult.result).booleanValue();
    // Only the key-down half of a back press is logged, so each press counts once.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
    {
      long now = System.currentTimeMillis();
      JSONObject jsonObject = new JSONObject();
      try
      {
        jsonObject.put("time", (now - this.mStartTime) / 1000L);
      }
      catch (JSONException e)
	{
        e.printStackTrace();
      }TerminalMonitor.monitorCommonLog("ug_save_video_click_back", jsonObject);
    }
    // Not consuming the key leaves the outcome to the dialog's cancel handling; the show factories
    // make it non-cancelable.
    return false;
  }
}

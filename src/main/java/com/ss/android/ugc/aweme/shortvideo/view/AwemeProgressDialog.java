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

/**
 * Progress dialog with a custom layout. Values set before onCreate are kept in fields and applied
 * once the views exist, tracked by mCreated.
 */
public class AwemeProgressDialog extends ProgressDialog
  implements DialogInterface.OnKeyListener
{
  private static final String TYPE_UG_SAVE_VIDEO_CLICK_BACK = "ug_save_video_click_back";
  public static ChangeQuickRedirect changeQuickRedirect;
  private Drawable mBackground;
  private boolean mCreated;
  private CharSequence mMessage;
  private boolean mShowProgress = true;
  private String mTipContent;
  private long mStartTime = 0L;

  public AwemeProgressDialog(Context paramContext)
  {
    super(paramContext, 3);
  }

  public AwemeProgressDialog(Context paramContext, int paramInt)
  {
    super(paramContext, 3);
  }

  public void setShowProgress(boolean paramBoolean)
  {
    this.mShowProgress = paramBoolean;
  }

  /**
   * When the PatchProxy result is supported, that result replaces the body here and in the methods
   * below.
   */
  public void onCreate(Bundle paramBundle)
  {
    if (PatchProxy.proxy(new Object[] { paramBundle }, this, changeQuickRedirect, false, 36945).isSupported)
      return;
    super.onCreate(paramBundle);
    setContentView(R.layout.layout_custom_progressdialog);
    // This must be set before the setters below, or they would only store their values and skip
    // the views.
    this.mCreated = true;
    setMessage(this.mMessage);
    setIndeterminate(false);

    setTipContent(this.mTipContent);
    if (this.mBackground != null)
      setBackground(this.mBackground);
    setOnKeyListener(this);
    // The start time is used by onKey to measure how long the dialog was shown.
    this.mStartTime = System.currentTimeMillis();
  }

  /**
   * Callers set max to 100, so the value is shown directly as a percent, e.g. 42 gives "42%".
   */
  public void setProgress(int paramInt)
  {
    if (PatchProxy.proxy(new Object[] { Integer.valueOf(paramInt) }, this, changeQuickRedirect, false, 36950).isSupported)
      return;
    super.setProgress(paramInt);
    TextView localTextView = (TextView)findViewById(R.id.progress);

    if (localTextView != null)
      localTextView.setText(paramInt + "%");
    CircularProgressView localCircularProgressView = (CircularProgressView)findViewById(R.id.iv_loading);

    if (localCircularProgressView != null)
      localCircularProgressView.setProgress(paramInt);
  }

  public void setProgress(String paramString)
  {
    if (PatchProxy.proxy(new Object[] { paramString }, this, changeQuickRedirect, false, 36946).isSupported)
      return;
    TextView localTextView = (TextView)findViewById(R.id.progress);
    if (localTextView != null)
      localTextView.setText(paramString);
  }

  public void setIndeterminate(boolean paramBoolean)
  {
    if (PatchProxy.proxy(new Object[] { new Byte(paramBoolean ? (byte)1 : (byte)0) }, this, changeQuickRedirect, false, 36947).isSupported)
      return;
    super.setIndeterminate(paramBoolean);

    // Before onCreate the views do not exist, so only the parent state is updated.
    if (this.mCreated)
    {
      CircularProgressView localCircularProgressView = (CircularProgressView)findViewById(R.id.iv_loading);

      if (localCircularProgressView != null)
        localCircularProgressView.setIndeterminate(paramBoolean);
      ((TextView)findViewById(R.id.progress)).setVisibility(paramBoolean ? View.INVISIBLE : 0);
    }
  }
  public void setMessage(CharSequence paramCharSequence)
  {
    if (PatchProxy.proxy(new Object[] { paramCharSequence }, this, changeQuickRedirect, false, 36949).isSupported)
      return;
    super.setMessage(paramCharSequence);
    // Before creation the value lives only in mMessage, and onCreate applies it. An empty or null
    // message hides the view.
    if (this.mCreated)
    {
		final TextView localTextView = (TextView)findViewById(R.id.message);

		if (localTextView != null) {
			localTextView.setText(paramCharSequence);
			localTextView
   					.setVisibility(TextUtils.isEmpty(paramCharSequence) ? View.GONE
				: View.VISIBLE);
		}
      }
    this.mMessage = paramCharSequence;
  }

  public void dismiss()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36948).isSupported)
      return;
    // Stops the spinner animation before the dialog itself is dismissed.
    Runnable local1 = new Runnable()
    {
      public void run()
      {
        if (PatchProxy.proxy(new Object[0], AwemeProgressDialog.this, changeQuickRedirect, false, 36951).isSupported)
          return;
        CircularProgressView localCircularProgressView = (CircularProgressView)findViewById(R.id.iv_loading);
        if (localCircularProgressView != null)
          localCircularProgressView.stopAnimation();
        AwemeProgressDialog.super.dismiss();
      }
    };
    // On the main thread it dismisses right away. From any other thread it is posted to the main
    // thread.
    if (Looper.myLooper() == Looper.getMainLooper())
    {
      local1.run();
      return;
    }
    Worker.postMain(local1);
  }

  public static AwemeProgressDialog show(Context paramContext, String paramString)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramContext, paramString }, null, changeQuickRedirect, true, 36953);
    AwemeProgressDialog localAwemeProgressDialog;

    if (localPatchProxyResult.isSupported)
    {
      localAwemeProgressDialog = (AwemeProgressDialog)localPatchProxyResult.result;
    }
    else
    {
      localAwemeProgressDialog = new AwemeProgressDialog(paramContext, 3);
      localAwemeProgressDialog.setCancelable(false);
      localAwemeProgressDialog.setIndeterminate(false);
      localAwemeProgressDialog.setMax(100);

      // The dialog is shown only for a live Activity, but it is still returned and configured
      // either way. If it was not shown, the message is kept for onCreate.
      if (((paramContext instanceof Activity)) && (!((Activity)paramContext).isFinishing()))
      {
        localAwemeProgressDialog.show();

     }

     // Runs after show() so that onCreate has set mCreated and the message reaches the view at
     // once.
     localAwemeProgressDialog.setMessage(paramString);
      localAwemeProgressDialog.rotate();
    }
    return localAwemeProgressDialog;
  }

  public static AwemeProgressDialog show(Context paramContext, String paramString1,String paramString2)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramContext, paramString1, paramString2 }, null, changeQuickRedirect, true, 36956);
    AwemeProgressDialog localAwemeProgressDialog;

    if (localPatchProxyResult.isSupported)
    {
      localAwemeProgressDialog = (AwemeProgressDialog)localPatchProxyResult.result;
    }
    else
    {
      localAwemeProgressDialog = new AwemeProgressDialog(paramContext, 3);
      localAwemeProgressDialog.setCancelable(false);
      localAwemeProgressDialog.setIndeterminate(false);
      localAwemeProgressDialog.setMax(100);

      if (((paramContext instanceof Activity)) && (!((Activity)paramContext).isFinishing()))
      {
      localAwemeProgressDialog.show();

      }

      // Same as the two-argument show, plus a tip line under the message.
      localAwemeProgressDialog.setMessage(paramString1);
      localAwemeProgressDialog.setTipContent(paramString2);
      localAwemeProgressDialog.rotate();
    }
    return localAwemeProgressDialog;
  }
  
  /**
   * A null or empty tip never touches the view, so it neither hides nor clears a tip shown
   * earlier.
   */
  private void setTipContent(final String paramString)
  {
    if (PatchProxy.proxy(new Object[] { paramString }, this, changeQuickRedirect, false, 36957).isSupported)
    	return;
    if (this.mCreated)
	 {
	        TextView localTextView = (TextView)findViewById(R.id.tip_content);

	        if ((localTextView != null) && (!StringUtils.isEmpty(paramString)))
	        {
	          localTextView.setText(paramString);
	          UIUtils.setViewVisibility(localTextView, 0);
	        }
	  }
    this.mTipContent = paramString;
  }
  
  /**
   * Despite the name, this only sets whether the percentage view is visible, based on
   * mShowProgress. It does nothing if the layout is not inflated.
   */
  public void rotate()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36958).isSupported)
      return;
    View localView = findViewById(R.id.progress);

    if (localView == null)
      return;
    if (mShowProgress)
      localView.setVisibility(View.VISIBLE);
    else
      localView.setVisibility(View.INVISIBLE);
  }

  /**
   * The given drawable is drawn beneath a fixed overlay layer. It is stored so onCreate can apply
   * it if the dialog is not created yet.
   */
  public void setBackground(Drawable paramDrawable)
  {
    if (PatchProxy.proxy(new Object[] { paramDrawable }, this, changeQuickRedirect, false, 36952).isSupported)
      return;
    if (this.mCreated)
    {
      View localView = findViewById(R.id.root);

      if (localView != null)
        localView.setBackground(new LayerDrawable(new Drawable[] { paramDrawable, ContextCompat.getDrawable(getContext(), R.drawable.bg_aweme_progressdialog_layer) }));
    }
    this.mBackground = paramDrawable;
  }

  /**
   * Each back key press logs the seconds shown, truncated: 2500 ms gives 1, 2999 ms gives 2.
   */
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramDialogInterface, Integer.valueOf(paramInt), paramKeyEvent }, this, changeQuickRedirect, false, 36955);
    if (localPatchProxyResult.isSupported)
      return ((Boolean)localPatchProxyResult.result).booleanValue();
    if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN))
    {
      long l = System.currentTimeMillis();
      JSONObject localJSONObject = new JSONObject();
      try
      {
        localJSONObject.put("time", (l - this.mStartTime) / 1000L);
      }
      catch (JSONException localJSONException)
	{
        localJSONException.printStackTrace();
      }TerminalMonitor.monitorCommonLog("ug_save_video_click_back", localJSONObject);
    }
    // Returns false so the back key still reaches the normal dialog handling.
    return false;
  }
}

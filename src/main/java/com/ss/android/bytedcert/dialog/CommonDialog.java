/*
 * Builds a centred modal with a title, a message and cancel and confirm buttons, whose text is set
 * through chained setters that each return the same dialog. Construction does three steps in
 * order: initView inflates the layout and wires both buttons, initWindow sizes and places the
 * window, and then the caller's cancelable flag is applied. A click on either button first
 * dismisses the dialog and then, if a ButtonListener has been set, calls its matching method with
 * this dialog. The listener is read at click time, so setListener works whenever it is called
 * before the click. Each patched method first asks PatchProxy and returns early, with the proxy's
 * result where there is one, when the call is redirected.
 */
package com.ss.android.bytedcert.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;

public class CommonDialog extends SSDialog {

  /**
   * Shared by every PatchProxy.proxy check in this class; each check passes its own integer id
   * alongside it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private TextView mTvMessage;
  private TextView mTvCancel;
  private TextView mTvConfirm;
  private TextView mTvTitle;
  /**
   * Callback for the two buttons. It may stay null, and then a click only dismisses the dialog.
   */
  private ButtonListener listener;

  public CommonDialog(Activity context) {
    // The one-argument form leaves the dialog cancelable.
    this(context, true);
  }

  public CommonDialog(Activity context, boolean cancelable) {
    super(context, R.style.byted_common_dialog_style);
    initView();
    initWindow();
    // This runs after initView, so the caller's flag replaces the setCancelable(true) made there.
    // The touch-outside cancelling set in initView is left as it is.
    setCancelable(cancelable);
  }

  private void initView() {
    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11232).isSupported) {
      return;
    }
    setContentView(R.layout.byted_common_dialog);
    mTvMessage = (TextView) findViewById(R.id.tv_message);
    mTvCancel = (TextView) findViewById(R.id.tv_cancel);
    mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
    mTvTitle = (TextView) findViewById(R.id.tv_title);
    mTvCancel.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11230).isSupported) {
          return;
        }
        // The dialog is dismissed before the listener is notified, so the callback runs after the
        // dismiss request.
        dismiss();
        if (null != listener) {
          listener.onCancel(CommonDialog.this);
        }
      }
    });
    mTvConfirm.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11231).isSupported) {
          return;
        }
        dismiss();
        if (null != listener) {
          listener.onConfirm(CommonDialog.this);
        }
      }
    });
    setCanceledOnTouchOutside(true);
    setCancelable(true);
  }

  public void initWindow(){
    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11237).isSupported) {
      return;
    }
    Window dialogWindow = this.getWindow();
    if (dialogWindow != null) {
      // The dialog sizes to its content in the middle of the screen.
      dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
      dialogWindow.setGravity(Gravity.CENTER);
      dialogWindow.setWindowAnimations(R.style.byted_btn_fade);
    }
  }

  /**
   * Unlike the title and the cancel text, an empty or null message leaves the message view shown
   * with empty text.
   */
  public CommonDialog setMessage(String message) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11234);
    if(result.isSupported) {
      return (CommonDialog) result.result;
    }
    mTvMessage.setText(message);
    return this;
  }

  public CommonDialog setCancelText(String text) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 11233);
    if(result.isSupported) {
      return (CommonDialog) result.result;
    }
    // Empty or null text hides the cancel button as GONE, so it takes no space. Any other text
    // shows it again, so a later call can bring back a hidden button.
    if (TextUtils.isEmpty(text)) {
      mTvCancel.setVisibility(View.GONE);
    } else {
      mTvCancel.setVisibility(View.VISIBLE);
      mTvCancel.setText(text);
    }
    return this;
  }

  /**
   * The confirm button is never hidden here; an empty string only blanks its label.
   */
  public CommonDialog setConfirmText(String confirmText) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{confirmText}, this, changeQuickRedirect, false, 11238);
    if(result.isSupported) {
      return (CommonDialog) result.result;
    }
    mTvConfirm.setText(confirmText);
    return this;
  }

  /**
   * There is no patch check here. A null argument clears the callback, so later clicks only
   * dismiss.
   */
  public CommonDialog setListener(ButtonListener listener) {
    this.listener = listener;
    return this;
  }

  public CommonDialog setTitle(String title) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 11236);
    if(result.isSupported) {
      return (CommonDialog) result.result;
    }
    // The title follows the same rule as the cancel text: empty or null hides the view, and
    // anything else shows it.
    if (TextUtils.isEmpty(title)) {
      mTvTitle.setVisibility(View.GONE);
    } else {
      mTvTitle.setVisibility(View.VISIBLE);
      mTvTitle.setText(title);
    }
    return this;
  }

  public CommonDialog setConfirmTypeFace(Typeface typeFace){
    PatchProxyResult result = PatchProxy.proxy(new Object[]{typeFace}, this, changeQuickRedirect, false, 11235);
    if(result.isSupported) {
      return (CommonDialog) result.result;
    }
    mTvConfirm.setTypeface(typeFace);
    return this;
  }

  /**
   * Exactly one of these methods runs per click, and the dialog passed to it has already been
   * dismissed.
   */
  public interface ButtonListener {
    void onCancel(DialogInterface dialog);
    void onConfirm(DialogInterface dialog);
  }
}

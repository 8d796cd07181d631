/*
 * Shows a centred, content-sized dialog using the byted_jsb_img_dialog layout, whose only wired
 * control, the i_know view, dismisses it. Construction inflates the view and wires it, then sets
 * the window's size, gravity and fade animation. The dialog is cancelable, including by a touch
 * outside it.
 */
package com.ss.android.bytedcert.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;

public class JSBImgDialog extends SSDialog {

  public static ChangeQuickRedirect changeQuickRedirect;

  private TextView mTextView;

  public JSBImgDialog(Activity context) {
    super(context, R.style.byted_common_dialog_style);
    initView();
    initWindow();
  }

  private void initView() {
    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11243).isSupported) {
      return;
    }
    setContentView(R.layout.byted_jsb_img_dialog);
    setCanceledOnTouchOutside(true);
    setCancelable(true);
    mTextView = (TextView) findViewById(R.id.i_know);
    // The click listener is attached only if the layout has that view. A layout without it still
    // builds, and the dialog then closes only by back or by an outside touch.
    if (mTextView != null) {
      mTextView.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
          if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11242).isSupported) {
            return;
          }
          dismiss();
        }
      });
    }
  }

  /**
   * The window setup is the same as in CommonDialog: wrap-content size, centred, fade animation.
   * It is skipped while the dialog has no window.
   */
  public void initWindow(){
    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11244).isSupported) {
      return;
    }
    Window dialogWindow = this.getWindow();
    if (dialogWindow != null) {
      dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
      dialogWindow.setGravity(Gravity.CENTER);
      dialogWindow.setWindowAnimations(R.style.byted_btn_fade);
    }
  }
}

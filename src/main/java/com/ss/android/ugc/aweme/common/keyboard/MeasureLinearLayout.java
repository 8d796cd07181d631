/*
 * LinearLayout that passes each measure pass's height spec to a KeyBoardObservable, so keyboard
 * show and hide are detected from the layout being resized. It builds its own observable in the
 * constructor, which can be read or replaced. Threshold changes are forwarded to whichever
 * observable it currently holds.
 */
package com.ss.android.ugc.aweme.common.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class MeasureLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    private KeyBoardObservable keyBoardObservable;
    private int previousHeight;
    private int currentHeight;

    public MeasureLinearLayout(Context context) {
        this(context, null);
    }

    public MeasureLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasureLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        keyBoardObservable= new KeyBoardObservable();
    }

    public void setKeyBoardObservable(KeyBoardObservable keyBoardObservable) {
        // The replacement drops the constructor's observable, including its baseline height and
        // threshold. It must not be null, because onMeasure calls it without a check.
        this.keyBoardObservable = keyBoardObservable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 26775).isSupported) {
            return;
        }
        if (previousHeight == currentHeight) {
            // The check runs before super.onMeasure, so listeners are called in the middle of the
            // measure pass.
            keyBoardObservable.checkKeyboardState(getContext(), heightMeasureSpec);
        } else {
            previousHeight = currentHeight;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public KeyBoardObservable getKeyBoardObservable() {
        return keyBoardObservable;
    }
    public  void setKeyboardThreshold(int threshold){
        if(PatchProxy.proxy(new Object[]{threshold}, this, patchRedirect, false, 26774).isSupported){
            return;
        }
        // A null observable makes the threshold change do nothing.
        if(keyBoardObservable!=null){
            keyBoardObservable.setThreshold(threshold);
        }
    }
}

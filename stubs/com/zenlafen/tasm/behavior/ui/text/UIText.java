// Stand-in for the Lynx engine's text element (the engine is absent): innerText answers the text
// its view shows; the selection and bounding methods need the engine's text layout and report
// code 3 (method not found).
package com.zenlafen.tasm.behavior.ui.text;

import com.zenlafen.react.bridge.Callback;
import com.zenlafen.react.bridge.JavaOnlyMap;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public abstract class UIText extends LynxUI<AndroidText> {
    public UIText(LynxContext context, Object param) {
        super(context, param);
    }

    @Override
    public void innerText(ReadableMap params, Callback callback) {
        JavaOnlyMap result = new JavaOnlyMap();
        result.put("content", String.valueOf(mView.getText()));
        callback.invoke(0, result);
    }

    public void getTextBoundingRect(ReadableMap params, Callback callback) {
        callback.invoke(METHOD_NOT_FOUND);
    }

    public void setTextSelection(ReadableMap params, Callback callback) {
        callback.invoke(METHOD_NOT_FOUND);
    }

    public void getSelectedText(ReadableMap params, Callback callback) {
        callback.invoke(METHOD_NOT_FOUND);
    }
}

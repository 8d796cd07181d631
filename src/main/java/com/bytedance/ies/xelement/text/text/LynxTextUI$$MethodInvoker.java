/*
 * Stateless bridge between a named UI method request and a LynxTextUI instance: each call passes
 * the caller's params map and callback through unchanged, so the invoked method alone decides what
 * is sent back.
 */
package com.bytedance.ies.xelement.text.text;

import com.zenlafen.react.bridge.Callback;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.behavior.utils.LynxUIMethodInvoker;

// Dispatches UI method calls on LynxTextUI by name; unknown names report code 3.
public class LynxTextUI$$MethodInvoker implements LynxUIMethodInvoker<LynxTextUI> {
    @Override
    public void invoke(LynxTextUI ui, String method, ReadableMap params, Callback callback) {
        // Matching is an exact, case-sensitive string comparison; a null method name makes the
        // Java string switch throw a NullPointerException rather than reach the default branch.
        switch (method) {
            case "getTextBoundingRect":
                ui.getTextBoundingRect(params, callback);
                break;
            case "setTextSelection":
                ui.setTextSelection(params, callback);
                break;
            case "getSelectedText":
                ui.getSelectedText(params, callback);
                break;
            case "takeScreenshot":
                ui.takeScreenshot(params, callback);
                break;
            case "boundingClientRect":
                ui.boundingClientRect(params, callback);
                break;
            case "requestUIInfo":
                ui.requestUIInfo(params, callback);
                break;
            case "scrollIntoView":
                ui.scrollIntoView(params, callback);
                break;
            case "requestAccessibilityFocus":
                ui.requestAccessibilityFocus(params, callback);
                break;
            case "fetchAccessibilityTargets":
                ui.fetchAccessibilityTargets(params, callback);
                break;
            case "innerText":
                ui.innerText(params, callback);
                break;
            // Only this branch answers the callback itself; matched branches leave answering to
            // the called method.
            default:
                callback.invoke(3);
                break;
        }
    }
}

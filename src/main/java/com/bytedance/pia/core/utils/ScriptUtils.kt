/*
 * Builds and runs script in a WebView. appendQuotes wraps JSONObject.quote's output in
 * parentheses, so "fn" followed by appendQuotes("a\"b") gives fn("a\"b"); evaluateJavaScriptSafely
 * catches any Throwable from evaluateJavascript, logs it through PiaLogger.error and returns
 * normally.
 */
package com.bytedance.pia.core.utils

import android.webkit.ValueCallback
import android.webkit.WebView
import org.json.JSONObject

/** Appends the text as the one argument of a JavaScript call: a quoted string literal in parentheses. */
fun StringBuilder.appendQuotes(text: String): StringBuilder = append('(').append(JSONObject.quote(text)).append(')')

/** Evaluates the script in the page; a failure (a destroyed view, ...) is logged, not thrown. */
fun WebView.evaluateJavaScriptSafely(script: String, callback: ValueCallback<String>?) {
    try {
        evaluateJavascript(script, callback)
    } catch (t: Throwable) {
        PiaLogger.error("evaluate script failed: $t")
    }
}

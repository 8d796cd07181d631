// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
// Over the system WebView the blank check is done here: the view is drawn into a bitmap and its
// pixels are counted.
package com.bytedance.lynx.webview.extension;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;
import com.bytedance.lynx.webview.glue.IWebViewExtension;
import com.bytedance.lynx.webview.glue.TTRenderProcessGoneDetail;
import java.util.HashMap;
import java.util.Map;

public class TTWebViewExtension {
    public interface BlankDetectAsyncCallback {
        void onResult(BlankDetectResult result);

        class BlankDetectResult {
            public boolean is_success;
            public boolean is_blank;
            public boolean is_pure_color;
            public int pure_color_argb;
            public int advice_color_diff_esp;
            public int color_counts;
        }
    }

    public interface RenderProcessGoneListener {
        boolean onRenderProcessGone(WebView view, TTRenderProcessGoneDetail detail);
    }

    private final WebView webView;
    private boolean needUserAgent;
    private IWebViewExtension.PerformanceTimingListener timingListener;
    private RenderProcessGoneListener renderProcessGoneListener;
    private IWebViewExtension.PredictorEventListener predictorListener;

    public TTWebViewExtension(WebView webView) {
        this.webView = webView;
    }

    public void setIsNeedTTwebviewUserAgent(boolean need) { needUserAgent = need; }

    public void setPerformanceTimingListener(IWebViewExtension.PerformanceTimingListener listener) { timingListener = listener; }

    public void setRenderProcessGoneListener(RenderProcessGoneListener listener) { renderProcessGoneListener = listener; }

    public void setPredictorEventListener(IWebViewExtension.PredictorEventListener listener) { predictorListener = listener; }

    /** Posts the check to the view's thread; a view with no size gives an unsuccessful result. */
    public void blankDetectAsync(BlankDetectAsyncCallback callback, int backgroundColor) {
        if (callback == null) return;
        webView.post(() -> callback.onResult(detect(backgroundColor)));
    }

    private BlankDetectAsyncCallback.BlankDetectResult detect(int backgroundColor) {
        BlankDetectAsyncCallback.BlankDetectResult result = new BlankDetectAsyncCallback.BlankDetectResult();
        int w = webView.getWidth(), h = webView.getHeight();
        if (w <= 0 || h <= 0) return result;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        Map<Integer, Integer> counts = new HashMap<>();
        int background = 0;
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int px : row) {
                counts.merge(px, 1, Integer::sum);
                if (px == backgroundColor) background++;
            }
        }
        bitmap.recycle();
        result.is_success = true;
        result.color_counts = counts.size();
        result.is_pure_color = counts.size() == 1;
        result.pure_color_argb = result.is_pure_color ? counts.keySet().iterator().next() : 0;
        result.is_blank = background == w * h;
        return result;
    }
}

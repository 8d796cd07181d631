/*
 * Shows one recorded network request. onCreate resolves the session file from the "session" intent
 * extra; if the file exists and is non-empty, loadSession reads it and maps the JSON to a
 * NetRecord with the shared Gson instance. It then fills the URL, method, start time, duration,
 * request body and response fields. When the file is missing or empty, or loading throws, the info
 * view is shown and the scrolling content is hidden instead.
 */
package com.bytedance.geckox.debugtool.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.debugtool.data.NetRecord;
import com.bytedance.geckox.debugtool.util.DebugFileReader;
import com.bytedance.geckox.gson.GsonProvider;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class GeckoNetDetailActivity extends AppCompatActivity {
    private TextView urlView;
    private TextView startTimeView;
    private TextView durationView;
    private TextView requestBodyView;
    private TextView responseView;
    private TextView methodView;
    private ScrollView contentScroll;
    private TextView infoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Network Details");
        setContentView(R.layout.activity_gecko_net_detail);

        this.urlView = (TextView) findViewById(R.id.url);
        this.methodView = (TextView) findViewById(R.id.method);
        this.startTimeView = (TextView) findViewById(R.id.startTime);
        this.durationView = (TextView) findViewById(R.id.duration);
        this.requestBodyView = (TextView) findViewById(R.id.requestBody);
        this.responseView = (TextView) findViewById(R.id.response);
        this.infoView = (TextView) findViewById(R.id.nd_tv_info);
        this.contentScroll = (ScrollView) findViewById(R.id.sv_content);

        String session = getIntent().getStringExtra("session");
        File sessionFile = new File(session);
        if (!TextUtils.isEmpty(session) && sessionFile.exists() && sessionFile.length() > 0) {
            try {
                // Only opening or closing the stream can throw IOException out of loadSession;
                // here it is just logged, leaving the views unfilled.
                loadSession(sessionFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            infoView.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
        }
    }

    /**
     * Opening happens outside the try, so a FileNotFoundException propagates to the caller rather
     * than switching to the info view.
     */
    private void loadSession(File sessionFile) throws IOException{
        InputStream is = new FileInputStream(sessionFile);
        try {
            String json = DebugFileReader.readStream(is);
            Gson gson = GsonProvider.getInstance().getGson();
            NetRecord record = gson.fromJson(json, NetRecord.class);
            this.urlView.setText(record.url);
            // Uses the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String startTime = sdf.format(new Date(record.startTime));
            this.startTimeView.setText(startTime);
            // Locale.CHINA fixes '.' as the decimal separator. For example, startTime 1000 and
            // endTime 3500 give 2500 / 1000f = 2.5, shown as "2.500 seconds".
            String duration = String.format(Locale.CHINA, "%.3f seconds", (record.endTime - record.startTime) / 1000f);
            this.durationView.setText(duration);
            try {
                // A body that parses as a JSON object is re-indented four spaces per level; any
                // parse failure, such as a non-object body, falls back to the raw text.
                JSONObject jsonRequest = new JSONObject(record.requestBody);
                this.requestBodyView.setText(jsonRequest.toString(4));
            } catch (Exception e) {
                this.requestBodyView.setText(record.requestBody);
            }
            this.methodView.setText(record.method);
            // A non-empty error message wins: it is shown in red and the response body is not
            // displayed.
            String failed = record.errorMsg;
            if (!TextUtils.isEmpty(failed)) {
                this.responseView.setTextColor(Color.RED);
                this.responseView.setText(failed);
            } else {
                this.responseView.setTextColor(Color.parseColor("#333333"));
                try {
                    // Same fallback as the request body: a pretty-printed JSON object, or the raw
                    // text.
                    JSONObject jsonResponse = new JSONObject(record.response.body);
                    this.responseView.setText(jsonResponse.toString(4));
                } catch (Exception e) {
                    this.responseView.setText(record.response.body);
                }
            }
        } catch (Exception e) {
            infoView.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
            e.printStackTrace();
        } finally {
            // Closes the stream whether parsing succeeded or not.
            is.close();
        }
    }

    // Runs super.onStop() and, when the optimizer is active, dispatches a pre-draw pass.
    public static void stopAndDispatchPreDraw(GeckoNetDetailActivity activity) {
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity host = activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    host.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable e) {
                    // ignored
                }
            }
        }
    }

    public void superOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        stopAndDispatchPreDraw(this);
    }
}

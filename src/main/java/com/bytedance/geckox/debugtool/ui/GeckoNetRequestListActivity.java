/*
 * Lists recorded network sessions. loadSessions reads the session-list file from NetLogFiles, one
 * session file path per line, and reverses it so the last line comes first. setupAdapter shows
 * each path as a 1-based index plus the file name and, when the session file parses, its URL,
 * colored red for sessions with an error message. Tapping a row opens GeckoNetDetailActivity with
 * that row's path, so display order and click target share the same sessionPaths index.
 */
package com.bytedance.geckox.debugtool.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.debugtool.data.NetRecord;
import com.bytedance.geckox.debugtool.log.NetLogFiles;
import com.bytedance.geckox.debugtool.util.DebugFileReader;
import com.bytedance.geckox.gson.GsonProvider;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeckoNetRequestListActivity extends AppCompatActivity {
    /**
     * Starts empty so the adapter has a list to count when the session-list file does not exist;
     * otherwise loadSessions replaces it.
     */
    private List<String> sessionPaths = new ArrayList<>();
    private ListView listView;
    private TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Network Request List");
        setContentView(R.layout.activity_gecko_net_request_list);

        infoView = (TextView) findViewById(R.id.nrl_tv_info);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GeckoNetRequestListActivity.this, GeckoNetDetailActivity.class);
                // The position indexes sessionPaths directly, so the reversal in loadSessions also
                // decides which file opens.
                intent.putExtra("session", sessionPaths.get(position));
                startActivity(intent);
            }
        });

        // loadSessions runs first so the field already holds the final list when the adapter first
        // counts rows; nothing notifies the adapter afterwards.
        loadSessions();
        setupAdapter();
    }

    private void loadSessions() {
        File netLogFile = NetLogFiles.getSessionListFile(this);
        if (netLogFile.exists()) {
            sessionPaths = DebugFileReader.readLines(netLogFile);
            if (sessionPaths != null && !sessionPaths.isEmpty()) {
                // Example: lines a, b, c are displayed as c, b, a.
                Collections.reverse(sessionPaths);
            }
        } else {
            // The message appears only for a missing file; an existing but empty list file gives
            // an empty list with no message.
            infoView.setVisibility(View.VISIBLE);
        }
    }

    private void setupAdapter() {
        listView.setAdapter(new BaseAdapter() {
            @Override
            public Object getItem(int position) {
                return getPathAt(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public int getCount() {
                return sessionPaths.size();
            }

            public String getPathAt(int pos) {
                return sessionPaths.get(pos);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Sub-views are found once per inflated row and cached as tags keyed by their ids,
                // so rebinding a recycled row skips the lookups.
                if (convertView == null) {
                    convertView = LayoutInflater.from(GeckoNetRequestListActivity.this).inflate(R.layout.gecko_debug_list_item, parent, false);
                    convertView.setTag(R.id.index, convertView.findViewById(R.id.index));
                    convertView.setTag(R.id.content, convertView.findViewById(R.id.content));
                }
                TextView indexView = (TextView) convertView.getTag((R.id.index));
                indexView.setText(String.valueOf(position + 1));

                TextView contentView = (TextView) convertView.getTag(R.id.content);
                String path = getPathAt(position);
                File sessionFile = new File(path);
                String fileName = sessionFile.getName();
                // Set before reading, so the row still shows the file name if the session file is
                // missing or cannot be parsed.
                contentView.setText(fileName);
                // The session file is read and parsed again on every bind, on the calling thread.
                if (sessionFile.exists()) {
                    try {
                        InputStream inputStream = new FileInputStream(sessionFile);
                        String json = DebugFileReader.readStream(inputStream);
                        Gson gson = GsonProvider.getInstance().getGson();
                        NetRecord record = gson.fromJson(json, NetRecord.class);
                        // Both branches set the color because a recycled row may still be red from
                        // an earlier position.
                        if (!TextUtils.isEmpty(record.errorMsg)) {
                            contentView.setTextColor(Color.RED);
                        } else {
                            contentView.setTextColor(Color.parseColor("#333333"));
                        }
                        try {
                            // Replaces the name-only text with two lines: the file name, then the
                            // URL.
                            contentView.setText(sessionFile.getName() + "\n" + record.url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return convertView;
            }
        });
    }

    // Runs super.onStop() and, when the optimizer is active, dispatches a pre-draw pass.
    public static void stopAndDispatchPreDraw(GeckoNetRequestListActivity activity) {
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

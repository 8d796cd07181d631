/*
 * Lists the contents of the channel update directory under the app's internal files directory as
 * an indented tree. collectFiles walks it depth-first and flattens it into (depth, file) pairs.
 * The adapter renders each pair as a name indented four spaces per level. Tapping a row that is a
 * regular file opens ChannelUpdateDetailActivity with that file's absolute path. The list is built
 * once in onCreate and not refreshed while the screen stays open.
 */
package com.bytedance.geckox.debugtool.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.debugtool.data.ChannelUpdateFiles;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChannelUpdateInfoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gecko_channel_update_info);
        ListView listView = findViewById(R.id.listView);
        File channelDir = new File(getFilesDir(), ChannelUpdateFiles.CHANNEL_UPDATE_DIR);
        List<Pair<Integer, File>> list = new ArrayList<>();
        // Starting at level 0 makes the root directory itself the first row, with no indentation;
        // if the directory does not exist it still appears as a single row, since channelDir is
        // non-null.
        collectFiles(channelDir, list, 0);
        listView.setAdapter(createAdapter(list));
    }

    private ListAdapter createAdapter(List<Pair<Integer, File>> list) {
        return new BaseAdapter() {

            @Override
            public Object getItem(int position) {
                return getPairAt(position);
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0, so rows are told apart by position only.
                return 0;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            public Pair<Integer, File> getPairAt(int pos) {
                return list.get(pos);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is; only its text and click listener are replaced
                // below.
                if (convertView == null) {
                    convertView = LayoutInflater.from(ChannelUpdateInfoActivity.this).inflate(R.layout.gecko_debug_info_item, parent, false);
                }
                TextView tv = convertView.findViewById(R.id.tv);
                Pair<Integer, File> pair = getPairAt(position);
                StringBuilder sb = new StringBuilder();
                // Example: a pair at depth 2 gets eight spaces before its name.
                for (int i = 0; i < pair.first; i++) {
                    sb.append("    ");
                }
                sb.append(pair.second.getName());
                tv.setText(sb);
                // The listener is set on every bind, so a recycled row opens the file for its
                // current position, not the one it first showed.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Directory rows ignore taps.
                        if (pair.second.isFile()) {
                            Intent intent = new Intent(ChannelUpdateInfoActivity.this, ChannelUpdateDetailActivity.class);
                            intent.putExtra("file", pair.second.getAbsolutePath());
                            startActivity(intent);
                        }
                    }
                });
                return convertView;
            }
        };
    }

    /**
     * Pre-order walk: a node is added before its children, and each child sits one level deeper,
     * so root/a/b.txt yields (0, root), (1, a), (2, b.txt). Sibling order is whatever listFiles
     * returns, which File does not guarantee.
     */
    private void collectFiles(File dir, List<Pair<Integer, File>> list, int level) {
        if (dir == null) {
            return;
        }
        list.add(new Pair<Integer, File>(level, dir));
        if (dir.isFile()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read; an empty
        // directory also ends the branch.
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            collectFiles(file, list, level + 1);
        }
    }

    // Runs super.onStop() and, when the optimizer is active, dispatches a pre-draw pass.
    public static void stopAndDispatchPreDraw(ChannelUpdateInfoActivity activity) {
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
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

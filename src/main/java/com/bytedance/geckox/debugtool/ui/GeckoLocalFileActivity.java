/*
 * Browses a directory tree one level per activity instance. The "type" extra names the level:
 * roots, access keys, channels, versions or resources. nextType gives the child level, and
 * clicking a directory starts a new instance with that directory's sorted children. allPaths holds
 * every entry of the level and visiblePaths the entries matching the search, and FileAdapter
 * renders its own copy of visiblePaths. A long press deletes an entry on a background thread and
 * tells CacheCleaner, or on channels opens ChannelOperationActivity. In select-channel mode a
 * clicked channel is returned as a result, and onActivityResult passes it up through every parent.
 */
package com.bytedance.geckox.debugtool.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.clean.CacheCleaner;
import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.utils.ActivationUtils;
import com.bytedance.geckox.utils.FileUtils2;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeckoLocalFileActivity extends AppCompatActivity {
    private ListView listView;
    private String type;
    /**
     * onCreate overwrites this with the "action" extra, which may be null.
     */
    private String action = "action_view";
    /**
     * Every entry listed at this level; entries are removed only by the missing-root cleanup and
     * by successful deletes.
     */
    private List<String> allPaths = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The entries shown after filtering; filterPaths rebuilds this list in place and the adapter
     * keeps a copy of it.
     */
    private List<String> visiblePaths = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The last search text, which getView reads to highlight matches; it stays null until the
     * search view reports a change.
     */
    private String query;
    private FileAdapter adapter;
    private TextView tipsView;
    /**
     * Taken from the intent with a default of 0 and passed unchanged to child screens;
     * onActivityResult forwards results only when it is nonzero.
     */
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gecko_local_file);
        listView = (ListView) findViewById(R.id.listView);
        tipsView = (TextView) findViewById(R.id.tv_lf_tips);
        TextView tvLfPath = (TextView)findViewById(R.id.tv_lf_path);
        TextView tvLfInfo = (TextView) findViewById(R.id.tv_lf_info);
        type = getIntent().getStringExtra("type");
        action = getIntent().getStringExtra("action");
        requestCode = getIntent().getIntExtra("activity_req_code", 0);

        List<String> subPaths = null;
        if (TextUtils.equals(type, "type_res")) {
            // Root dirs come from the access-key map's values; the HashSet drops duplicate dirs,
            // so their order is then unspecified.
            subPaths = new ArrayList<>(new HashSet<>(GeckoGlobalManager.inst().getAccessKeyDirs().values()));
        } else if (TextUtils.equals(type, "type_build_in")) {
            setTitle("Build-in Resources Root Dir");
            subPaths = new ArrayList<>();
            subPaths.add(getFilesDir() +
                    File.separator + "gecko_build_in");
        } else {
            // Other types, including every child level, take the list from the "file" extra; it is
            // null when the parent's listSortedPaths could not list the directory.
            subPaths = getIntent().getStringArrayListExtra("file");
        }
        if (null != subPaths) {
            allPaths.addAll(subPaths);
            visiblePaths.addAll(subPaths);
        }

        if (TextUtils.equals(type, "type_res")) {
            setTitle("Offline Root Dir");
            tvLfInfo.setText("Tips:There can be multiple offline resource root directories. Click in to see the accesskeys registered under them.");
            boolean rootDirExist = false;
            List<String> invalidPath = new ArrayList<>();
            for (String path : allPaths) {
                File rootDir = new File(path);
                if (rootDir.exists() && rootDir.isDirectory()) {
                    rootDirExist = true;
                } else {
                    invalidPath.add(path);
                }
            }
            // 清理掉实际不存在的目录
            if (!invalidPath.isEmpty()) {
                for (String path: invalidPath) {
                    allPaths.remove(path);
                    visiblePaths.remove(path);
                }
            }
            // When no root exists, the tips view is shown and onCreate returns before the adapter,
            // click listener and context menu are set up.
            if (!rootDirExist) {
                tipsView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                return;
            } else {
                tipsView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(type, "type_key")) {
            setTitle("AccessKeys（Long press to delete）");
            tvLfInfo.setText("Tips:若不存在，则表示未有数据。");
        } else if (TextUtils.equals(type, "type_channel")) {
            setTitle("Channel（Long press to delete）");
            tvLfInfo.setText("描述信息:此AccessKeys下的所有Channel，若所找Channel不存在，则认为未激活。");
        } else if (TextUtils.equals(type, "type_version")) {
            setTitle("Version");
            tvLfInfo.setText("描述信息:有版本号文件夹，即认为已被激活，若没有，则认为未激活。");
        } else {
            setTitle("Resources");
            tvLfInfo.setText("Tips:Channel下的具体资源目录。");
        }

        // Computed once per screen; for example, clicking a directory on a "type_key" screen opens
        // a "type_channel" screen.
        final String next = nextType(type);
        if (this.allPaths != null && this.allPaths.size() > 0) {
            // Shows the parent directory of the first entry as the current location.
            tvLfPath.setText("Dir:" + new File(this.allPaths.get(0)).getParent());
        }
        // Select mode needs both the channel level and "action_select_channel"; action is copied
        // into every child intent, so a value set at the top reaches the channel level.
        final boolean selectChannel = ("type_channel".equals(type)) && ("action_select_channel".equals(action));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes visiblePaths, which matches the adapter's copy because both are
                // refreshed together by setPaths.
                final String path = visiblePaths.get(position);
                final File selectedFile = new File(path);
                // In select mode any clicked channel entry, file or directory, is returned with
                // RESULT_OK and this screen closes.
                if (selectChannel) {
                    Intent data = new Intent();
                    data.putExtra("selected_path", path);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (selectedFile.isDirectory()) {
                    ArrayList<String> subPaths = listSortedPaths(selectedFile);
                    Intent intent = new Intent(getApplicationContext(), GeckoLocalFileActivity.class);
                    intent.putStringArrayListExtra("file", subPaths);
                    intent.putExtra("type", next);
                    intent.putExtra("action", action);
                    intent.putExtra("activity_req_code", requestCode);
                    // Children reuse the same request code, so a selection bubbles back through
                    // onActivityResult at each level.
                    startActivityForResult(intent, requestCode);
                } else {
                    Intent intent = new Intent(getApplicationContext(), GeckoFilePreviewActivity.class);
                    intent.putExtra("file", selectedFile.getAbsoluteFile().getAbsolutePath());
                    startActivity(intent);
                }
            }
        });
        adapter = new FileAdapter(this);
        listView.setAdapter(adapter);
        adapter.setPaths(visiblePaths);
        registerForContextMenu(listView);
    }

    /**
     * Sorts directories before files, then by name with String.compareTo, which is case-sensitive
     * ("B" sorts before "a"). Returns null when listFiles fails, for example on a plain file.
     */
    public static ArrayList<String> listSortedPaths(File file) {
        //folder first
        ArrayList<String> subPaths = new ArrayList<>();
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return null;
        }
        // Arrays.asList is a view over fileList, so sorting it reorders the array that the loop
        // below reads.
        Collections.sort(Arrays.asList(fileList), new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareFiles((File)o1, (File)o2);
            }
            public int compareFiles(File f1, File f2) {
                if (f1.isDirectory() && f2.isFile()) {
                    return -1;
                } else if (f1.isFile() && f2.isDirectory()) {
                    return 1;
                }
                return f1.getName().compareTo(f2.getName());
            }
        });
        for (File f : fileList) {
            subPaths.add(f.getAbsolutePath());
        }

        return subPaths;
    }

    private void deleteAt(final int position) {
        // Nothing to delete when the filtered list is empty.
        if (visiblePaths.isEmpty()) {
            return;
        }
        final String path = visiblePaths.get(position);

        if (TextUtils.equals(type, "type_res") || TextUtils.equals(type, "type_key") || TextUtils.equals(type, "type_build_in")) {
            // At these upper levels a "please wait" toast appears before the background work
            // starts.
            Toast.makeText(getBaseContext(), "正在删除，请稍后...", Toast.LENGTH_SHORT).show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // CacheCleaner is told first because deleteEntry lists the subfolders, which must
                // still exist when it runs.
                deleteEntry(path);
                final boolean result = FileUtils2.delete(new File(path));
                if (result) {
                    // List and adapter changes are posted to the UI thread, since views may only
                    // be touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The entry is removed by value rather than position, so the right
                            // entry goes even if the filter changed during the delete.
                            visiblePaths.remove(path);
                            allPaths.remove(path);
                            adapter.setPaths(visiblePaths);
                            Toast.makeText(getBaseContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getBaseContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Splits the path on "/" and takes the last two segments: ".../root/myKey/myChannel" gives
     * accessKey "myKey" and channel "myChannel". At the root level each subfolder name is removed
     * as an access key. At the key level the folder is the key and each subfolder a channel. Other
     * levels call nothing.
     */
    private void deleteEntry(String folderPath) {

        String[] folderNames = folderPath.split("/");
        String accessKey = folderNames[folderNames.length - 2];
        String channel =  folderNames[folderNames.length - 1];
        if (type.equals("type_channel")) {
            CacheCleaner.INSTANCE.removeChannel(accessKey, channel);
            return;
        }

        File file = new File(folderPath);
        File[] subFolders = file.listFiles();
        if (subFolders == null ) {
            return;
        }
        for (File subFolder: subFolders) {
            if(type.equals("type_res")) {
                CacheCleaner.INSTANCE.removeAccessKey(subFolder.getName());
            } else if(type.equals("type_key")) {
                CacheCleaner.INSTANCE.removeChannel(file.getName(),subFolder.getName());
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item id 1 (delete) is added on the channel, key, root and built-in levels, and item id 2
        // (update) only on channels; the version and resource levels get no items.
        if (TextUtils.equals(type, "type_channel") || TextUtils.equals(type, "type_key") || TextUtils.equals(type, "type_res") || TextUtils.equals(type, "type_build_in")) {
            menu.add(0, 1, 0, "删除");
        }
        if (TextUtils.equals(type, "type_channel")) {
            menu.add(0, 2, 0, "更新");
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position indexes visiblePaths, which matches the list the user long-pressed.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case 1:
                deleteAt(info.position);
                return true;
            case 2:
                Intent intent = new Intent(getApplicationContext(), ChannelOperationActivity.class);
                intent.putExtra("channel", new File(visiblePaths.get(info.position)).getName());
                // The access key is the name of the channel directory's parent.
                intent.putExtra("accessKey", new File(visiblePaths.get(info.position)).getParentFile().getName());
                startActivity(intent);
                return true;
        }

        // Unknown ids are also reported as handled.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gecko_search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        if (searchView == null)
            return false;
        // Each text change refilters and redraws the list; submit returns false, so the search
        // view's default handling applies.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                query = newText;
                if (adapter != null) {
                    adapter.setPaths(filterPaths(newText));
                }
                return true;
            }
        });
        // This local shadows the field. A "query" extra pre-fills the search, and setQuery then
        // triggers onQueryTextChange, so the list opens already filtered.
        String query = getIntent().getStringExtra("query");
        if (!TextUtils.isEmpty(query)) {
            searchView.setIconifiedByDefault(true);
            searchView.setFocusable(true);
            searchView.setIconified(false);
            searchView.requestFocusFromTouch();
            searchView.setQuery(query, true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Filtering is a case-sensitive substring match on the file name, and an empty query keeps
     * every entry. Highlighting, by contrast, treats the same text as a regular expression.
     */
    private List<String> filterPaths(String query) {
        visiblePaths.clear();
        for (String path : allPaths) {
            if (new File(path).getName().contains(query)) {
                visiblePaths.add(path);
            }
        }
        return visiblePaths;
    }

    /**
     * Maps root and built-in to key, key to channel and channel to version; version and any other
     * value map to "", which getView treats as the resource level.
     */
    private String nextType(String type) {
        if (TextUtils.equals(type, "type_res") || TextUtils.equals(type, "type_build_in")) {
            return "type_key";
        } else if (TextUtils.equals(type, "type_key")) {
            return "type_channel";
        } else if (TextUtils.equals(type, "type_channel")) {
            return "type_version";
        } else if (TextUtils.equals(type, "type_version")) {
            return "";
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a nonzero code, an OK result is passed up and this screen finishes, so a selection
        // closes every screen back to the one that started the chain.
        if (requestCode != 0 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Holds its own list of paths, separate from the activity's lists.
     */
    public class FileAdapter extends BaseAdapter {
        private Context context;
        private List<String> items = new ArrayList<>();

        public FileAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.getPath(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public String getPath(int position) {
            return this.items.get(position);
        }

        /**
         * Copying matters because filterPaths mutates visiblePaths; passing null leaves the
         * adapter empty.
         */
        public void setPaths(List<String> paths) {
            items.clear();
            if (paths != null) {
                items.addAll(paths);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Child views are cached as tags keyed by their ids, so findViewById runs only
                // when a row is first inflated.
                convertView = LayoutInflater.from(context).inflate(R.layout.gecko_file_list_item, parent, false);
                convertView.setTag(R.id.iv_file_icon, convertView.findViewById(R.id.iv_file_icon));
                convertView.setTag(R.id.tv_file_content, convertView.findViewById(R.id.tv_file_content));
                convertView.setTag(R.id.tv_file_active, convertView.findViewById(R.id.tv_file_active));
                convertView.setTag(R.id.ll_file_ts, convertView.findViewById(R.id.ll_file_ts));
            }
            final String path = getPath(position);
            TextView fileContent = (TextView) convertView.getTag(R.id.tv_file_content);
            TextView fileActive = (TextView) convertView.getTag(R.id.tv_file_active);
            LinearLayout llTs = (LinearLayout) convertView.getTag(R.id.ll_file_ts);
            File thisFile = new File(path);
            SpannableString spContent = highlightKeyword(thisFile.getName(), query);
            fileContent.setText(spContent);
            ImageView imageView = (ImageView) convertView.getTag(R.id.iv_file_icon);
            imageView.setImageResource(thisFile.isDirectory() ? R.drawable.gecko_icon_folder : R.drawable.gecko_icon_file);
            // Channel-level directories get a status label, shown in red when
            // ActivationUtils.getActiveVersion returns null and in blue otherwise.
            if (TextUtils.equals(type, "type_channel") && thisFile.isDirectory()) {
                fileActive.setVisibility(View.VISIBLE);
                if (ActivationUtils.getActiveVersion(thisFile) == null) {
                    fileActive.setText("未激活");
                    fileActive.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    fileActive.setText("已激活");
                    fileActive.setTextColor(Color.parseColor("#1E90FF"));
                }
            } else if (TextUtils.equals(type, "type_version") || (TextUtils.equals(type, "") && !path.contains("select.lock") && !path.contains("update.lock"))) {
                llTs.setVisibility(View.VISIBLE);
                TextView tvTime = (TextView) llTs.findViewById(R.id.tv_file_time);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String ts = format.format(new Date(thisFile.lastModified()));
                tvTime.setText(ts);
                if (!thisFile.isDirectory()) {
                    TextView tvSize = (TextView) llTs.findViewById(R.id.tv_file_size);
                    tvSize.setText(thisFile.length() + "b");
                }
            }
            return convertView;
        }

         /**
         * 高亮搜索关键字
         */
        private SpannableString highlightKeyword(String sourceStr, String keyString) {
            // Compiles the key as a regex and colors each match orange. A pattern that fails to
            // compile, such as "[", is logged and the name stays plain; an empty or null key also
            // leaves it plain.
            SpannableString spannableString = new SpannableString(sourceStr);
            Pattern p;
            if (!TextUtils.isEmpty(keyString)) {
                try {
                    p = Pattern.compile(keyString);
                    Matcher m = p.matcher(spannableString);
                    while (m.find()) {
                        int start = m.start();
                        int end = m.end();
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7F00")), // 高亮部分颜色
                                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    GeckoLogger.error("GeckoLocalFileActivity", "getHighLightKeyWord Pattern matcher error.", e);
                }
            }
            return spannableString;
        }
    }

    /**
     * Works like the preview screen's helper: it runs the framework onStop, then may dispatch
     * onPreDraw on API 21 and above and swallows any Throwable.
     */
    public static void stopAndFlush(GeckoLocalFileActivity activity){
        activity.stopActivity();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch(Throwable ignored){
                    // ignored
                }
            }
        }
    }

    /**
     * Gives stopAndFlush access to the framework onStop.
     */
    public void stopActivity() {
        super.onStop();
    }

    /**
     * super.onStop is reached only through stopAndFlush and stopActivity, which the framework
     * requires.
     */
    @Override
    protected void onStop() {
        GeckoLocalFileActivity.stopAndFlush(this);
    }
}

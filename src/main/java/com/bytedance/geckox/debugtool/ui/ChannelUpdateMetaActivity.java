/*
 * Shows a three-level drill-down over the update packages held in UpdatePackageCache: access keys,
 * then the channels of one key, then one channel's package rendered as JSON. Each level is a new
 * instance of this same activity, started from the list's click listener. The level is chosen from
 * the intent extras "key_access_key", "key_titles" and "key_channel". The titles field is shared
 * with TitleAdapter, which reads it on every call, so titles must be assigned before the adapter
 * is set. onStop is routed through stopWithPreDrawFix instead of calling super directly.
 */
package com.bytedance.geckox.debugtool.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.UpdatePackageCache;
import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.gson.GsonProvider;
import com.bytedance.geckox.model.a_2;
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChannelUpdateMetaActivity extends AppCompatActivity {
    String accessKey;
    String channel;
    /**
     * Rows of the list at the access-key and channel levels; TitleAdapter indexes it by position,
     * so row order is the order of this list.
     */
    List<String> titles;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gecko_update_meta);
        accessKey=getIntent().getStringExtra("key_access_key");
        channel=getIntent().getStringExtra("key_channel");
        titles = getIntent().getStringArrayListExtra("key_titles");
        final HorizontalScrollView scrollView=(HorizontalScrollView)findViewById(R.id.hs_update_meta);
        final JsonViewLayout jvUpdateMeta=(JsonViewLayout)findViewById(R.id.jv_update_meta);
        final ListView lvUpdateMeta=(ListView) findViewById(R.id.lv_update_meta);
        final TextView tips=(TextView) findViewById(R.id.tv_update_meta_tips);

        // With neither extra present this is the top level and lists every access key. With both
        // it lists the channels passed in. With only an access key it shows one package's detail.
        if (accessKey==null&&titles==null){
            setTitle("Resource Model > AccessKeys");
            Set<String> keys=UpdatePackageCache.INSTANCE.getAllUpdatePackages().keySet();
            // The key set is copied into a list so the adapter can fetch rows by position; the
            // order is whatever the cache map's key set yields.
            titles=new ArrayList<>(keys);
            lvUpdateMeta.setVisibility(View.VISIBLE);
            lvUpdateMeta.setAdapter(new TitleAdapter(this));
        }else if (accessKey!=null&&titles!=null){
            setTitle("Resource Model > Channels");
            lvUpdateMeta.setVisibility(View.VISIBLE);
            lvUpdateMeta.setAdapter(new TitleAdapter(this));
        }else if (accessKey!=null){
            setTitle("Resource Model");
            // A null channel arrives when the clicked access key had no channels, because only the
            // key is forwarded in that case, so the tips view is shown instead of JSON.
            if (channel==null){
                tips.setVisibility(View.VISIBLE);
            }else {
                a_2 updatePackage=UpdatePackageCache.INSTANCE.getUpdatePackage(accessKey,channel);
                if (updatePackage==null){
                    tips.setVisibility(View.VISIBLE);
                }else {
                    scrollView.setVisibility(View.VISIBLE);
                    // Serializes with the shared Gson instance so the tree shows the serialized
                    // field names, then expands the first level of the tree.
                    jvUpdateMeta.bindJson(GsonProvider.getInstance().getGson().toJson(updatePackage));
                    jvUpdateMeta.expandFirst();
                }
            }

        }
        lvUpdateMeta.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long rowId) {
                Intent intent=new Intent(ChannelUpdateMetaActivity.this,ChannelUpdateMetaActivity.class);
                // A null accessKey means this screen is listing access keys, so the clicked row is
                // a key. If that key has channels, they go to the next screen as titles, which
                // opens the channel list. Otherwise only the key is sent, and the next screen
                // opens in detail mode with no channel.
                if (accessKey==null){
                    String key=(String)parent.getItemAtPosition(position);
                    Map<String,a_2> channelMap=UpdatePackageCache.INSTANCE.getAllUpdatePackages().get(key);
                    if (channelMap!=null&&!channelMap.isEmpty()){
                        List<String> channels=new ArrayList<>(channelMap.keySet());
                        intent.putExtra("key_access_key",key);
                        // The cast holds because channels was built as an ArrayList just above.
                        intent.putStringArrayListExtra("key_titles",(ArrayList<String>)channels);
                    }else {
                        intent.putExtra("key_access_key",key);
                    }
                }else {
                    // Here this screen is a channel list, so the row is a channel; key plus
                    // channel sends the next screen to detail mode. The row is also stored in this
                    // instance's channel field.
                    channel=(String)parent.getItemAtPosition(position);
                    intent.putExtra("key_access_key",accessKey);
                    intent.putExtra("key_channel",channel);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Calls super.onStop first, then does the pre-draw dispatch only on API 21 and above when the
     * optimizer holds a context. Any Throwable from the dispatch is swallowed, so stopping the
     * activity never fails because of it.
     */
    public static void stopWithPreDrawFix(ChannelUpdateMetaActivity activity) {
        activity.callSuperOnStop();
        // flush pending pre-draw listeners when the enter-transition crash workaround is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Gives the static helper access to super.onStop. onStop itself must not call super again, or
     * the superclass stop would run twice.
     */
    public void callSuperOnStop() {
        super.onStop();
    }

    /**
     * Inner class with no list of its own: the count and rows come from the outer titles field at
     * the time of each call.
     */
    public class TitleAdapter extends BaseAdapter {
        private final Context context;

        public TitleAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            return getTitle(position);
        }

        public String getTitle(int position) {
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, so item ids carry no meaning beyond the index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.gecko_item_title, parent, false);
                // Stores the TextView as a tag keyed by its own id, so a recycled row gets it back
                // without another findViewById. This relies on every convertView having been
                // inflated here.
                view.setTag(R.id.tv_item_title, view.findViewById(R.id.tv_item_title));
            } else {
                view = convertView;
            }
            String title=getTitle(position);
            TextView tvItemTitle = (TextView) view.getTag(R.id.tv_item_title);
            tvItemTitle.setText(title);

            return view;
        }
    }
    @Override
    protected void onStop() {
        stopWithPreDrawFix(this);
    }
}

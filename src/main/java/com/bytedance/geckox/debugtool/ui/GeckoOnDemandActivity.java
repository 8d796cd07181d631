/*
 * Shows and drives on-demand (lazy) offline resource updates for debugging. On create, the lazy
 * settings from the global Gecko settings are turned into one expandable group per access key with
 * its channels, and each channel row shows its local and on-demand state. A radio group switches
 * between that list and a form. The form uses the access key picked in a dialog, which also sets
 * the shared `geckoClient`, to request updates for typed channels or a group, or to check whether
 * a channel has a local resource. Both form buttons stop with a toast until an access key has been
 * chosen.
 */
package com.bytedance.geckox.debugtool.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.GeckoClient;
import com.bytedance.geckox.GeckoClientManager;
import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.GeckoGlobalConfig;
import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.LazyUpdateStore;
import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.a_2;
import com.bytedance.geckox.settings.model.GlobalConfigSettings;
import com.bytedance.geckox.utils.ResLoadUtils;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeckoOnDemandActivity extends AppCompatActivity {

    private ExpandableListView expandableList;
    /**
     * One entry per access key from the lazy settings. It is set only when those settings are
     * non-empty, and the adapter is attached only after that, so adapter calls never see it null.
     */
    private List<AccessKeyGroup> groups;
    /**
     * Per access key, then per channel, the `a_2` entries from `LazyUpdateStore`. Child rows read
     * it for the on-demand version, always-on-demand flag, patch and groups; it may be null.
     */
    private Map<String, Map<String, a_2>> updatePackages;
    /**
     * Set each time an access key is picked in the dialog; null until then, or when no registered
     * client exists and the global manager is not initialised.
     */
    private GeckoClient geckoClient;
    /**
     * Chosen access key shared by both form buttons; the empty check in each click handler depends
     * on it staying null or empty until the dialog sets it.
     */
    private String accessKey;
    private TextView accessKeyText;
    EditText channelInput;
    EditText groupInput;
    CheckBox lazyUpdateCheck;
    EditText consumeChannelInput;
    private LinearLayout onDemandListLayout;
    private ScrollView onDemandScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gecko_on_demand);
        setTitle("按需更新");
        onDemandListLayout = (LinearLayout) findViewById(R.id.ll_on_demand_list);
        onDemandScroll = (ScrollView) findViewById(R.id.sv_on_demand);
        initLazyList();
        initButtons();
        ((RadioGroup) findViewById(R.id.rg_on_demand)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_on_demand_list) {
                    onDemandListLayout.setVisibility(View.VISIBLE);
                    onDemandScroll.setVisibility(View.GONE);
                } else {
                    onDemandScroll.setVisibility(View.VISIBLE);
                    onDemandListLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds the access key picker and the two form actions. Both actions read the `accessKey`
     * field rather than the text view, so typing in that view has no effect.
     */
    private void initButtons() {
        accessKeyText = (TextView) findViewById(R.id.et_on_demand_update_ak);
        findViewById(R.id.iv_on_demand_update_ak_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAccessKeyDialog();

            }
        });

        channelInput = (EditText) findViewById(R.id.et_on_demand_channel);
        groupInput = (EditText) findViewById(R.id.et_on_demand_group);
        lazyUpdateCheck = (CheckBox) findViewById(R.id.cb_on_demand_group);
        findViewById(R.id.bt_on_demand_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(accessKey)) {
                    Toast.makeText(GeckoOnDemandActivity.this, "请选择accessKey", Toast.LENGTH_LONG).show();
                    return;
                }
                String channels = channelInput.getText().toString();
                String group = groupInput.getText().toString();
                // Nothing is sent when both inputs are empty. If only a group is given,
                // `channelList` stays empty but non-null, so `checkUpdate` still sends the access
                // key mapped to an empty channel list.
                if (!TextUtils.isEmpty(channels) || !TextUtils.isEmpty(group)) {
                    List<String> channelList = new ArrayList<>();
                    if (!TextUtils.isEmpty(channels)) {
                        // Plain comma split with no trimming: "a, b" gives "a" and " b"; "a,,b"
                        // keeps an empty middle entry; a trailing comma adds nothing, since
                        // `String.split` drops trailing empty strings.
                        String[] channelArray = channels.split(",");
                        for (String channel : channelArray) {
                            channelList.add(channel);
                        }
                    }
                    // The listener only calls through to the base callbacks and writes debug logs;
                    // the lazy flag comes straight from the checkbox.
                    OptionCheckUpdateParams optionCheckUpdateParams = new OptionCheckUpdateParams()
                            .setLazyUpdate(lazyUpdateCheck.isChecked()).setListener(new GeckoUpdateListener() {
                            @Override
                            public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> updateChannelMap, Map<String, List<a_2>> updatePackageMap) {
                                super.onCheckServerVersionSuccess(updateChannelMap, updatePackageMap);
                                GeckoLogger.debug("gecko-debug-tag", "gecko on demand listener");
                            }

                            @Override
                            public void onUpdateSuccess(a_2 updatePackage, long diffTime) {
                                super.onUpdateSuccess(updatePackage, diffTime);
                                GeckoLogger.debug("gecko-debug-tag", "gecko on demand listener:update success:" + updatePackage.toString());
                            }

                            @Override
                            public void onUpdateFailed(a_2 updatePackage, Throwable throwable) {
                                super.onUpdateFailed(updatePackage, throwable);
                                GeckoLogger.debug("gecko-debug-tag", "gecko on demand listener:update failed:" + updatePackage.toString() + "," + throwable.getMessage());
                            }
                        });
                    checkUpdate(accessKey, group, channelList, optionCheckUpdateParams);
                }
            }
        });

        consumeChannelInput = (EditText) findViewById(R.id.et_consume_channel);
        // Looks for a local resource for the typed channel under the access key's root directory.
        // A non-empty path is reported as consumed; an empty one means nothing is stored locally.
        findViewById(R.id.bt_consume_channel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(accessKey)) {
                    Toast.makeText(GeckoOnDemandActivity.this, "请选择accessKey", Toast.LENGTH_LONG).show();
                    return;
                }
                String channel = consumeChannelInput.getText().toString();
                if (TextUtils.isEmpty(channel)) {
                    Toast.makeText(GeckoOnDemandActivity.this, "请输入消费的channel名", Toast.LENGTH_LONG).show();
                    return;
                }
                String rootDir = GeckoGlobalManager.inst().getAccessKeyDirs().get(accessKey);
                String path = ResLoadUtils.getChannelPath(new File(rootDir), accessKey, channel);
                if (!TextUtils.isEmpty(path)) {
                    Toast.makeText(GeckoOnDemandActivity.this, "消费成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(GeckoOnDemandActivity.this, "本地无该离线资源", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Prefers a client already registered for the key. Otherwise, if the global manager is
     * initialised, it builds a new client from the global config with this key as both the access
     * key and the only local key. Otherwise it returns null, which `checkUpdate` reports with a
     * toast.
     */
    private GeckoClient getOrCreateClient(String accessKey) {
        GeckoClient client = GeckoClientManager.INSTANCE.getGeckoClientFromRegister(accessKey);
        if (client != null) {
            return client;
        }
        if (GeckoGlobalManager.inst().hasInit()) {
            GeckoGlobalConfig localConfig = GeckoGlobalManager.inst().getGlobalConfig();
            GeckoConfig config = new GeckoConfig.Builder(localConfig.getContext())
                    .appId(localConfig.getAppId())
                    .accessKey(accessKey)
                    .allLocalAccessKeys(accessKey)
                    .deviceId(localConfig.getDeviceId())
                    .host(localConfig.getHost())
                    .appVersion(localConfig.getAppVersion())
                    .netStack(localConfig.getNetWork()).build();
            return GeckoClient.create(config);
        }
        return null;
    }

    private void showAccessKeyDialog() {
        // The choices are exactly the keys that have a registered root directory, so an empty map
        // shows a dialog with no items.
        final CharSequence[] items = GeckoGlobalManager.inst().getAccessKeyDirs().keySet().toArray(new CharSequence[0]);
        new AlertDialog.Builder(GeckoOnDemandActivity.this)
                .setTitle("选择AccessKey")
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        accessKey = (String) items[item];
                        accessKeyText.setText(accessKey);
                        geckoClient = getOrCreateClient(accessKey);
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * The `accessKey` parameter shadows the field. It is used as the only key of the target map,
     * so one call targets a single access key.
     */
    private void checkUpdate(String accessKey, String group, List<String> channels, OptionCheckUpdateParams optionCheckUpdateParams) {
        if (geckoClient == null) {
            Toast.makeText(this, "GeckoClient未初始化", Toast.LENGTH_LONG).show();
            return;
        }
        // Stays null only when `channels` is null. The click handler always passes a list, so from
        // this screen the map always holds one key, possibly with an empty list.
        Map<String, List<CheckRequestBodyModel.TargetChannel>> builder = null;
        if (channels != null) {
            List<CheckRequestBodyModel.TargetChannel> channelWraps = new ArrayList<>();
            for (String channel : channels) {
                channelWraps.add(new CheckRequestBodyModel.TargetChannel(channel));
            }
            builder = new HashMap<>();
            builder.put(accessKey, channelWraps);
        }
        geckoClient.checkUpdateMulti(group, builder, optionCheckUpdateParams);
    }

    /**
     * Falls back to the empty-tips view when settings, their request meta or the lazy map are
     * missing or empty, and returns without setting an adapter.
     */
    private void initLazyList() {
        expandableList = (ExpandableListView) findViewById(R.id.lv_on_demand);
        View tipsView = findViewById(R.id.tv_on_demand_empty);
        if (GeckoGlobalManager.inst().getGlobalSettings() == null || GeckoGlobalManager.inst().getGlobalSettings().getReqMeta() == null) {
            expandableList.setEmptyView(tipsView);
            return;
        }
        Map<String, GlobalConfigSettings.LazyItem> lazyItemMap = GeckoGlobalManager.inst().getGlobalSettings().getReqMeta().getLazy();
        if (lazyItemMap == null || lazyItemMap.isEmpty()) {
            expandableList.setEmptyView(tipsView);
            return;
        }
        groups = new ArrayList<>();
        // The tips view is hidden by hand here because no empty view is set on this path.
        tipsView.setVisibility(View.GONE);
        updatePackages = LazyUpdateStore.INSTANCE.getLazyPackages();
        for (Map.Entry<String, GlobalConfigSettings.LazyItem> lazyItem : lazyItemMap.entrySet()) {
            String accessKey = lazyItem.getKey();
            // Copying the channels into a `HashSet` drops duplicates. Row order then follows the
            // set's iteration order, not the order in the settings.
            AccessKeyGroup accessKeyGroup = new AccessKeyGroup(accessKey, new HashSet<>(lazyItem.getValue().getChannels()));
            groups.add(accessKeyGroup);
        }
        expandableList.setAdapter(new ChannelListAdapter());
        // Safe here because the lazy map was checked to be non-empty, so group 0 exists; the first
        // access key starts expanded.
        expandableList.expandGroup(0);
        TextView descText = (TextView) findViewById(R.id.tv_on_demand_desc);
        descText.setText("本地版本指已下载离线资源版本,按需版本指资源将要或已经按需更新的版本\n" +
                "本地版本=按需版本代表已经触发按需更新\n" +
                "资源消费代表离线资源被业务使用过\n" +
                "始终按需代表离线资源更新依赖业务触发");
    }

    /**
     * Two-level adapter: group rows are access keys from `groups`, child rows are that key's
     * channels. Each child row combines on-disk state with the matching `updatePackages` entry.
     */
    private class ChannelListAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        /**
         * Count and child lookup both come from the same channel set, so child positions line up
         * with the array from `getChannelArray`.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            AccessKeyGroup accessKeyGroup = groups.get(groupPosition);
            Set<String> channels = accessKeyGroup.channels;
            if (channels == null) {
                return 0;
            }
            return channels.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            AccessKeyGroup accessKeyGroup = groups.get(groupPosition);
            String[] channels = accessKeyGroup.getChannelArray();
            if (channels == null) {
                return null;
            }
            return channels[childPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Ids are the positions themselves; they stay valid only because `groups` and its sets are
         * not changed after the adapter is attached.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
            GroupViewHolder groupViewHolder;

            if (convertView == null) { // 初始化GroupView和GroupViewHolder
                convertView = LayoutInflater.from(GeckoOnDemandActivity.this).inflate(R.layout.item_gecko_on_demand_access_key, null, false);
                TextView textView = (TextView) convertView.findViewById(R.id.tv_on_demand_access_key);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_on_demand_access_key);
                groupViewHolder = new GroupViewHolder(textView, imageView);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            // 是否展开状态
            if (isExpanded) { // 展开状态就设为arrow_up向上箭头
                // The arrow is set on every bind, because a reused view may come from a row in the
                // other state.
                groupViewHolder.arrowImage.setImageResource(R.drawable.arrow_up);
            } else {
                groupViewHolder.arrowImage.setImageResource(R.drawable.arrow_down);
            }

            AccessKeyGroup parentData = groups.get(groupPosition);
            groupViewHolder.accessKeyText.setText(parentData.accessKey);

            return convertView;
        }

        @Override
        public View getChildView(int parentPosition,
                                 int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
            ChannelViewHolder childViewHolder;
            // The holder is created once per inflated row and kept in the view tag, so reused
            // views skip the `findViewById` lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(GeckoOnDemandActivity.this).inflate(R.layout.item_gecko_on_demand_channel, null, false);

                TextView channelName = (TextView) convertView.findViewById(R.id.tv_on_demand_channel);
                TextView localVersionText = (TextView) convertView.findViewById(R.id.tv_on_demand_local_version);
                LinearLayout consumedLayout = (LinearLayout) convertView.findViewById(R.id.ll_local_consumed);
                TextView consumedText = (TextView) convertView.findViewById(R.id.tv_local_consumed);
                TextView channelVersionText = (TextView) convertView.findViewById(R.id.tv_on_demand_channel_version);
                LinearLayout descLayout = (LinearLayout) convertView.findViewById(R.id.ll_on_demand_desc);
                TextView channelDescText = (TextView) convertView.findViewById(R.id.tv_on_demand_channel_desc);
                LinearLayout patchLayout = (LinearLayout) convertView.findViewById(R.id.ll_on_demand_patch);
                TextView patchText = (TextView) convertView.findViewById(R.id.tv_on_demand_patch);
                childViewHolder = new ChannelViewHolder(channelName, localVersionText, consumedLayout, consumedText, channelVersionText, descLayout, channelDescText, patchLayout, patchText);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChannelViewHolder) convertView.getTag();
            }
            // Every field below is written on every branch, either text and colour or visibility,
            // because recycled rows would otherwise show another channel's values.
            AccessKeyGroup group = groups.get(parentPosition);
            String channel = group.getChannelArray()[childPosition];
            String accessKey = groups.get(parentPosition).accessKey;
            childViewHolder.channelName.setText(channel);
            String rootDir = GeckoGlobalManager.inst().getAccessKeyDirs().get(accessKey);
            // The local version column has three outcomes: no root dir or no stored version shows
            // "无" and hides the consumed row; otherwise it shows the version in blue along with
            // the consumed state.
            if (!TextUtils.isEmpty(rootDir)) {
                Long localVersion = ResLoadUtils.innerGetLatestChannelVersion(new File(rootDir), accessKey, channel);
                if (localVersion == null) {
                    childViewHolder.localVersionText.setText("无");
                    childViewHolder.localVersionText.setTextColor(Color.parseColor("#666666"));
                    childViewHolder.consumedLayout.setVisibility(View.GONE);
                } else {
                    childViewHolder.localVersionText.setText(String.valueOf(localVersion));
                    childViewHolder.localVersionText.setTextColor(Color.parseColor("#1E90FF"));
                    // Counts as used if either the on-disk record or the in-session record says
                    // so.
                    boolean consumed = com.bytedance.geckox.utils.ChannelConsumeUtils.isConsumedOnDisk(rootDir, accessKey, channel) || com.bytedance.geckox.utils.ChannelConsumeUtils.isConsumedInSession(accessKey, channel);
                    if (consumed) {
                        childViewHolder.consumedText.setText("已使用");
                        childViewHolder.consumedText.setTextColor(Color.parseColor("#1E90FF"));
                    } else {
                        childViewHolder.consumedText.setText("未使用");
                        childViewHolder.consumedText.setTextColor(Color.parseColor("#666666"));
                    }
                    childViewHolder.consumedLayout.setVisibility(View.VISIBLE);
                }
            } else {
                childViewHolder.localVersionText.setText("无");
                childViewHolder.consumedLayout.setVisibility(View.GONE);
                childViewHolder.localVersionText.setTextColor(Color.parseColor("#666666"));
            }


            // Needs both an inner map for the access key and an entry for the channel. Otherwise
            // the on-demand version shows "无" and the desc and patch rows are hidden.
            if (updatePackages != null && updatePackages.get(accessKey) != null && updatePackages.get(accessKey).get(channel) != null) {
                a_2 updatePackage = updatePackages.get(accessKey).get(channel);
                long lazyVersion = updatePackage.getVersion();
                // This local `groups` is the entry's group list and shadows the adapter's
                // access-key list for the rest of this block.
                List<String> groups = updatePackage.getGroups();
                if (groups != null && !groups.isEmpty()) {
                    // Appends the JSON form of the group list to the channel name, e.g. channel
                    // "c" with groups ["g1"] shows as c["g1"]. An empty or null list leaves the
                    // name set above.
                    childViewHolder.channelName.setText(channel + com.bytedance.geckox.gson.GsonProvider.getInstance().getGson().toJson(groups));
                }
                childViewHolder.channelVersionText.setText(String.valueOf(lazyVersion));
                childViewHolder.channelVersionText.setTextColor(Color.parseColor("#1E90FF"));
                if (updatePackage.isAlwaysOnDemand()) {
                    childViewHolder.channelDescText.setText("是");
                    childViewHolder.channelDescText.setTextColor(Color.parseColor("#1E90FF"));
                } else {
                    childViewHolder.channelDescText.setText("否");
                    childViewHolder.channelDescText.setTextColor(Color.parseColor("#666666"));
                }
                childViewHolder.descLayout.setVisibility(View.VISIBLE);
                childViewHolder.patchLayout.setVisibility(View.VISIBLE);
                // A non-null patch is shown as "是" in blue; otherwise "否" in grey.
                if (updatePackage.getPatch() != null) {
                    childViewHolder.patchText.setTextColor(Color.parseColor("#1E90FF"));
                    childViewHolder.patchText.setText("是");
                } else {
                    childViewHolder.patchText.setTextColor(Color.parseColor("#666666"));
                    childViewHolder.patchText.setText("否");
                }
            } else {
                childViewHolder.channelVersionText.setText("无");
                childViewHolder.channelVersionText.setTextColor(Color.parseColor("#666666"));
                childViewHolder.descLayout.setVisibility(View.GONE);
                childViewHolder.patchLayout.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Rows are for display only; channel taps are not handled.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        class ChannelViewHolder {
            TextView channelName;
            TextView localVersionText;
            LinearLayout descLayout;
            TextView channelDescText;
            LinearLayout patchLayout;
            TextView patchText;
            TextView consumedText;
            TextView channelVersionText;
            LinearLayout consumedLayout;

            public ChannelViewHolder(TextView channelName, TextView localVersionText, LinearLayout consumedLayout, TextView consumedText, TextView channelVersionText, LinearLayout descLayout, TextView channelDescText, LinearLayout patchLayout, TextView patchText) {
                this.channelName = channelName;
                this.localVersionText = localVersionText;
                this.descLayout = descLayout;
                this.channelDescText = channelDescText;
                this.patchText = patchText;
                this.consumedText = consumedText;
                this.channelVersionText = channelVersionText;
                this.patchLayout = patchLayout;
                this.consumedLayout = consumedLayout;
            }
        }

        class GroupViewHolder {
            TextView accessKeyText;
            ImageView arrowImage;


            public GroupViewHolder(TextView accessKeyText, ImageView arrowImage) {
                this.accessKeyText = accessKeyText;
                this.arrowImage = arrowImage;
            }
        }
    }

    /**
     * Holds one access key and its deduplicated channel set; `channels` can be null, which
     * `getChildrenCount` treats as zero rows.
     */
    private class AccessKeyGroup {
        String accessKey;
        Set<String> channels;

        public AccessKeyGroup(String accessKey, Set<String> channels) {
            this.accessKey = accessKey;
            this.channels = channels;
        }

        /**
         * Builds a new array from the set on each call. Positions match between calls as long as
         * the set is not modified.
         */
        public String[] getChannelArray() {
            String[] result = new String[channels.size()];
            channels.toArray(result);
            return result;
        }
    }

    /**
     * Runs the framework's `onStop` first through `onStopSuper`. It then returns early if
     * `EnterTransitionCrashOptimizer` has no context. Otherwise, on Lollipop and above, it forces
     * a pre-draw dispatch on the decor view's tree observer and ignores any throwable from that
     * call.
     */
    public static void refreshWindow(GeckoOnDemandActivity activity) {
        activity.onStopSuper();
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return;
        }
        Activity realActivity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                realActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Gives the static `refreshWindow` access to `super.onStop()`, which it could not call
     * directly.
     */
    public void onStopSuper() {
        super.onStop();
    }

    /**
     * Does not call `super.onStop()` itself; the framework's stop work happens inside
     * `refreshWindow` through `onStopSuper`, so removing that call would skip it.
     */
    @Override
    protected void onStop() {
        refreshWindow(this);
    }
}

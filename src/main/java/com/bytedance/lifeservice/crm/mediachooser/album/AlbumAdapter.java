/*
 * Supplies list rows for album buckets, one row per AlbumHelper.BucketInfo, showing the bucket's
 * name, its item count, a preview image read from the bucket's image path, and a flag on the
 * selected row. createViewHolder inflates the row layout and keeps its four views in the inner
 * ViewHolder. bindViewHolder fills those views from the item at the given position. The selected
 * row is held in selectedPosition and changed through setSelectedPosition, which refreshes the
 * whole list.
 */
package com.bytedance.lifeservice.crm.mediachooser.album;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.lifeservice.crm.mediachooser.baseui.MediaChooserImageView;
import com.bytedance.lifeservice.crm.mediachooser.baseui.adapter.BaseListAdapter;

import java.io.File;

public class AlbumAdapter extends BaseListAdapter<AlbumHelper.BucketInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at -1, which matches no row, so no flag shows until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * Side length in pixels for decoding the preview: 57dp converted for the screen. It stays 0
     * when the constructor gets a null context.
     */
    private int thumbSize;

    public AlbumAdapter(Context context) {
        if (context != null) {
            thumbSize = (int) UIUtils.dip2Px(context.getApplicationContext(), 57);
        }
    }

    @Override
    public com.bytedance.lifeservice.crm.mediachooser.baseui.adapter.ViewHolder createViewHolder(int position, ViewGroup parent) {
        PatchProxyResult _ras = PatchProxy.proxy(new Object[]{new Integer(position), parent}, this, changeQuickRedirect, false, 4447);
        if (_ras.isSupported) {
            return (com.bytedance.lifeservice.crm.mediachooser.baseui.adapter.ViewHolder) _ras.result;
        }
        // Inflating with a null parent means the layout params on the XML root are not applied to
        // the row.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_album_listview, null);
        ViewHolder viewHolder = new ViewHolder(root);
        viewHolder.preview = (MediaChooserImageView) root.findViewById(R.id.album_preview);
        viewHolder.name = root.findViewById(R.id.album_name);
        viewHolder.count = root.findViewById(R.id.image_num);
        viewHolder.flag = root.findViewById(R.id.selected_flag);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(int position, com.bytedance.lifeservice.crm.mediachooser.baseui.adapter.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 4446).isSupported) {
            return;
        }
        ViewHolder realHolder = (ViewHolder) holder;

        AlbumHelper.BucketInfo bucket = getItem(position);

        Resources res = realHolder.itemView.getResources();

        // 显示内容
        realHolder.name.setText(bucket.getName());
        // The count is turned into a String first, because setText(int) would read the number as a
        // string resource id.
        realHolder.count.setText("" + bucket.getCount());
        // Exactly one row, the one equal to selectedPosition, shows the flag; every other row
        // hides it with GONE.
        if (position == selectedPosition) {
            realHolder.flag.setVisibility(View.VISIBLE);
        } else {
            realHolder.flag.setVisibility(View.GONE);
        }
        // The preview view is tagged with the path it is meant to show.
        realHolder.preview.setTag(bucket.getImgPath());

        // 设置预览图
        String path = bucket.getImgPath();
        // An empty or null path skips loading, so no file Uri is built from it; the
        // default_image_publisher drawable is passed to loadImage along with the square thumbSize.
        if (!TextUtils.isEmpty(path)) {
            realHolder.preview.loadImage(Uri.fromFile(new File(path)), thumbSize, thumbSize, Integer.valueOf(R.drawable.default_image_publisher));
        }
    }

    public void setSelectedPosition(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 4448).isSupported) {
            return;
        }
        selectedPosition = pos;
        // Rebinding every row hides the flag on the row that was selected before and shows it on
        // the new one.
        notifyDataSetChanged();
    }

    class ViewHolder extends com.bytedance.lifeservice.crm.mediachooser.baseui.adapter.ViewHolder {
        MediaChooserImageView preview;
        TextView name;
        TextView count;
        ImageView flag;

        private ViewHolder(View view) {
            super(view);
        }
    }
}

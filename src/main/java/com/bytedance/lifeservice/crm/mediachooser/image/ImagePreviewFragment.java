/*
 * Shows a full-screen, swipeable image preview over a list of paths, and lets the user pick,
 * unpick or delete images before the result goes back to the hosting activity. initArguments reads
 * the bundle into images, selectedImages and attachmentList. onCreateView finds the views and
 * wires swipe-to-dismiss and the click and page listeners, and onViewCreated then shows or hides
 * controls by previewFrom. The checkbox, delete, page and finish paths all share currentIndex,
 * selectedImages and images, and the close and finish buttons build an Intent of chosen paths and
 * matching attachments through finishWithResult or finishWithSelection. Most methods first pass
 * their arguments to PatchProxy.proxy and return early when that call reports itself as supported.
 */
package com.bytedance.lifeservice.crm.mediachooser.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.JsonProvider;
import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;
import com.bytedance.lifeservice.crm.mediachooser.baseui.BaseThumbPreviewFragment;
import com.bytedance.lifeservice.crm.mediachooser.baseui.DrawableFactory;
import com.bytedance.lifeservice.crm.mediachooser.baseui.Image;
import com.bytedance.lifeservice.crm.mediachooser.baseui.PageChangeListener;
import com.bytedance.lifeservice.crm.mediachooser.baseui.PageListener;
import com.bytedance.lifeservice.crm.mediachooser.baseui.PictureViewTouchViewPager;
import com.bytedance.lifeservice.crm.mediachooser.baseui.SwipeBackDelegate;
import com.bytedance.lifeservice.crm.mediachooser.baseui.SwipeBackLayout;
import com.bytedance.lifeservice.crm.mediachooser.monitor.ImageEventLogger;
import com.bytedance.lifeservice.crm.mediachooser.monitor.PreviewStats;
import com.bytedance.lifeservice.crm.mediachooser.event.LabelStrings;
import com.bytedance.lifeservice.crm.mediachooser.image.utils.ImageUtilsKt;
import com.bytedance.lifeservice.crm.mediachooser.model.ImageAttachment;
import com.bytedance.lifeservice.crm.mediachooser.model.MediaAttachmentList;
import com.bytedance.lifeservice.crm.mediachooser.utils.ConcaveScreenUtils;
import com.bytedance.lifeservice.crm.mediachooser.utils.MediaUtilsKt;
import com.bytedance.lifeservice.crm.mediachooser.utils.ShareHelper;
import com.bytedance.lifeservice.crm.uikit.dialog.ActionSheetDialog;
import com.bytedance.lifeservice.crm.utils.log.LsLog;
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool;
import com.bytedance.ug.sdk.share.api.entity.ShareContentType;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.messagebus.BusProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The hooks onImageSelected, onImageDeselected, onImageDeleted, onPageChanged, isSelectionLocked
 * and onBeforeFinish are empty or constant here, so a subclass can add behaviour at those points
 * without replacing the listeners.
 */
public class ImagePreviewFragment extends BaseThumbPreviewFragment {
    /**
     * Passed to the PatchProxy.proxy calls of this class. When a call reports isSupported, the
     * method returns at once, using the proxy result where it returns a value.
     */
    public static ChangeQuickRedirect patchRedirect;

    protected ImageView cancelImg;
    protected ImageView deleteImage;
    /**
     * Upper bound on selections in multi-select mode, replaced from the max_image_count argument.
     * The checkbox refuses a new pick once selectedImages has reached it.
     */
    protected int maxImageCount = 9;
    /**
     * Mode code from the preview_from argument. Code 1 hides the checkbox and returns selected
     * plus all images on finish. Code 3 shows the n/m counter and the delete button. Code 4 hides
     * all bottom controls. Code 0 falls back to the current image when finishing with nothing
     * selected.
     */
    protected int previewFrom = 0;
    protected boolean multiSelect;
    protected ThumbImagePagerAdapter pagerAdapter;
    /**
     * True while a swipe is dragging the pager. The cancel, delete, checkbox and finish clicks
     * return early while it is set.
     */
    protected boolean dismissing = false;
    protected MediaAttachmentList attachmentList = null;
    /**
     * Fallback lookup used by putAttachmentsExtra and findAttachment when a path is not found in
     * attachmentList.
     */
    protected HashMap<Integer, AlbumHelper.ImageInfo> attachmentImageMap = new HashMap<>();
    /**
     * Set by getLayoutResId from the use_type_style argument. Besides picking the layout, it
     * removes the 16 dp right margin in getFinishMargin.
     */
    protected boolean useTypeStyle = false;
    /**
     * Receives the image count from initArguments and a single stop call on the first page change.
     */
    public PreviewStats selectCountListener;
    protected ViewGroup topToolsLayout;
    protected ViewGroup bottomToolsLayout;
    protected LinearLayout finishWrapperLl;
    protected TextView selectImageCount;
    protected TextView finishBtn;
    protected RelativeLayout checkboxWrapperRl;
    protected TextView showSelectCount;
    /**
     * Event name sent to MobClickCombiner on delete, finish and page flips, read from the
     * event_name argument.
     */
    private String eventName;
    private int minImageCount = 1;
    private TextView backBtn;
    private GestureDetector gestureDetector;
    private SwipeBackLayout swipeBackLayout = null;
    /**
     * images is what the pager shows and selectedImages holds the chosen paths. Both are final, so
     * initArguments clears and refills them in place, and the delete handler removes from both at
     * the same index.
     */
    protected final ArrayList<String> images;
    protected final ArrayList<String> selectedImages;
    /**
     * Sent back unchanged as extra_origin_images on both exits, and may be null.
     */
    protected ArrayList<String> selectedOriginImages;
    /**
     * Extra analytics fields taken from a JsonProvider activity and sent with the delete and
     * finish events.
     */
    private JSONObject analyticsParams;
    private ImageView imageCheckboxBg;
    private TextView checkboxAnimBg;
    private ImageView checkboxAnimImg;
    private boolean countReported;
    /**
     * From click_dismiss. When set, a single tap closes the activity instead of toggling the
     * tools, and the tools start hidden.
     */
    private boolean clickDismiss;
    /**
     * From long_click_share. When set, a long press posts the share-or-download action sheet
     * instead of opening the share bottom sheet.
     */
    private boolean longClickShare;
    private String popupTitle;
    private View backgroundView;
    /**
     * Gallery view checked for multi-touch before a tap closes the activity or a long press
     * shares.
     */
    private PictureViewTouchViewPager screenshotGallery;

    /**
     * The lists, adapter and flags are created here, so they already exist when initArguments and
     * the view callbacks read them.
     */
    public ImagePreviewFragment() {
        images = new ArrayList();
        selectedImages = new ArrayList();
        selectedOriginImages = null;
        multiSelect = true;
        pagerAdapter = new ThumbImagePagerAdapter();
        analyticsParams = new JSONObject();
        countReported = false;
        clickDismiss = false;
        longClickShare = false;
        popupTitle = "";
        backgroundView = null;
        screenshotGallery = null;
    }

    /**
     * Opens the share bottom sheet for the path at position, and shows nothing for an empty path.
     * requireActivity throws if the fragment is not attached.
     */
    private void showShareSheet(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 5166).isSupported) {
            return;
        }
        String imagePath = images.get(position);
        if (!imagePath.isEmpty()) {
            ShareBottomSheetFragment shareBottomSheetFragment = ShareBottomSheetFragment.newInstance(imagePath);
            shareBottomSheetFragment.show(requireActivity().getSupportFragmentManager(), "share_bottom_sheet_fragment");
        }
    }

    /**
     * Same guard as showShareSheet, but the action sheet is built later through
     * LsThreadPool.postMain. For that reason showShareDownloadDialog checks the activity again
     * when the post runs.
     */
    private void postShareSheet(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 5171).isSupported) {
            return;
        }
        String imagePath = images.get(position);
        if (!imagePath.isEmpty()) {
            LsThreadPool.postMain(() -> {
                showShareDownloadDialog(imagePath);
            });
        }
    }

    /**
     * Builds an action sheet titled with popupTitle, with share and download items in that order.
     * The item list is captured by the click lambda so that handleShareDownloadChoice can map the
     * tapped index back to its text. If the activity is gone or finishing, only a log line is
     * written.
     */
    private void showShareDownloadDialog(String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, patchRedirect, false, 5173).isSupported) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            ArrayList shareAndDownloadContext = new ArrayList();
            shareAndDownloadContext.add(this.getString(R.string.mediachooser_preview_image_share));
            shareAndDownloadContext.add(this.getString(R.string.mediachooser_preview_image_download));
            ActionSheetDialog.ActionSheetDialogBuilder builder = new ActionSheetDialog.ActionSheetDialogBuilder(activity);
            builder.setItems(shareAndDownloadContext, (n, which) -> handleShareDownloadChoice(shareAndDownloadContext, imagePath, activity, n, which));
            builder.setTitle(popupTitle);
            builder.setItemColor(getString(R.string.item_color_str));
            builder.setCancelColor(getString(R.string.cancel_color_str));
            builder.setCancelListener(n -> onShareDialogCancel(n));
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        } else {
            LsLog.info("ImagePreviewFragment", "showShareAndDownloadBottomSheetDialog, activity is null or finishing");
        }
    }

    /**
     * Resolves which to an item label and compares that label with the string resources rather
     * than with a fixed index, so reordering the items in showShareDownloadDialog still triggers
     * the right action. An index at or past the list size only logs.
     */
    private void handleShareDownloadChoice(ArrayList shareAndDownloadContext, String imagePath, Activity activity, DialogInterface dialogInterface, int which) {
        if (PatchProxy.proxy(new Object[]{shareAndDownloadContext, imagePath, activity, dialogInterface, which}, this, patchRedirect, false, 5182).isSupported) {
            return;
        }
        LsLog.info("ImagePreviewFragment", "showShareAndDownloadBottomSheetDialog, which is " + which);
        // Dismissed before acting, so the sheet closes even when the index turns out to be
        // invalid.
        dialogInterface.dismiss();
        if (which >= shareAndDownloadContext.size()) {
            LsLog.info("ImagePreviewFragment", "showShareAndDownloadBottomSheetDialog, which is invalid");
            return;
        }
        String itemText = (String) shareAndDownloadContext.get(which);
        LsLog.info("ImagePreviewFragment", "showShareAndDownloadBottomSheetDialog, itemText is " + itemText);
        if (TextUtils.equals(itemText, this.getString(R.string.mediachooser_preview_image_download))) {
            ImageUtils.INSTANCE.saveImageToAlbum(imagePath, activity);
        } else if (TextUtils.equals(itemText, this.getString(R.string.mediachooser_preview_image_share))) {
            ImageShareEventCallback eventCallback = new ImageShareEventCallback();
            ShareHelper.INSTANCE.shareMedia(imagePath, ShareContentType.IMAGE.getTypeName(), activity, eventCallback);
        }

    }

    /**
     * Static because it touches no fragment state. It only logs and dismisses, so a cancel leaves
     * the preview unchanged.
     */
    private static void onShareDialogCancel(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, null, patchRedirect, true, 5165).isSupported) {
            return;
        }
        LsLog.info("ImagePreviewFragment", "showShareAndDownloadBottomSheetDialog, onCancel");
        dialogInterface.dismiss();
    }

    /**
     * Order matters here. initViews must run before setClickListeners, which calls
     * setOnClickListener on cancelImg and deleteImage without null checks. The bus registration is
     * paired with the unregister in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 5153);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        applyNavigationBarColor();
        this.initViews(view);
        this.initSwipeBack(view);
        this.setClickListeners();
        BusProvider.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5183).isSupported) {
            return;
        }
        super.onDestroyView();
        BusProvider.unregister(this);
    }

    /**
     * Chooses between two layouts by use_type_style and records the choice in useTypeStyle as a
     * side effect. With no arguments, the plain layout is used and useTypeStyle is false.
     */
    @Override
    public int getLayoutResId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5152);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            Bundle zbundle = this.getArguments();
            if (zbundle != null && zbundle.getBoolean("use_type_style", false)) {
                this.useTypeStyle = true;
                return R.layout.new_media_simpleimage_preview_fragment;
            } else {
                this.useTypeStyle = false;
                return R.layout.new_media_image_preview_fragment;
            }
        }
    }

    /**
     * Looks up the toolbar and checkbox views in the inflated layout and sets the close and delete
     * icons. The gesture detector is created only while the activity is alive, which is why the
     * swipe delegate checks it for null before feeding it events.
     */
    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 5174).isSupported) {
            return;
        }
        backBtn = view.findViewById(R.id.back_btn);
        showSelectCount = view.findViewById(R.id.show_select_count);
        finishBtn = view.findViewById(R.id.finish_btn);
        finishWrapperLl = view.findViewById(R.id.finish_wrapper_ll);
        imageCheckboxBg = view.findViewById(R.id.image_checkbox_bg);
        checkboxWrapperRl = view.findViewById(R.id.checkbox_wrapper_rl);
        checkboxAnimImg = view.findViewById(R.id.checkbox_anim_img);
        checkboxAnimBg = view.findViewById(R.id.checkbox_anim_bg);
        cancelImg = view.findViewById(R.id.cancel_img);
        cancelImg.setImageDrawable(getResources().getDrawable(R.drawable.mediachooser_preview_close));
        topToolsLayout = view.findViewById(R.id.top_tools_layout);
        bottomToolsLayout = view.findViewById(R.id.bottom_tools_layout);
        selectImageCount = view.findViewById(R.id.select_image_count);
        deleteImage = view.findViewById(R.id.delete_image);
        deleteImage.setImageDrawable(getResources().getDrawable(R.drawable.mediachooser_preview_delete_release));
        Activity activity = this.getActivity();
        if (activity != null && !activity.isFinishing()) {
            gestureDetector = new GestureDetector(activity, new GestureListener());
        }
        setToolsVisible(!clickDismiss);
    }

    /**
     * Hands the base class the adapter built in the constructor.
     */
    @Override
    public ScreenShotAdapter getPreviewAdapter() {
        return pagerAdapter;
    }

    /**
     * Moves the pager to currentIndex, then applies visibility in a fixed order where later steps
     * override earlier ones: selection count, the previewFrom 1 checkbox removal, the
     * empty-selection hide, then the block for mode 3, mode 4 or any other mode. For example, with
     * multiSelect true, previewFrom 0 and two images selected, the count reads " (2)", the n/m
     * counter and delete button are hidden, and the checkbox background gets a rounded drawable.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 5172).isSupported) {
            return;
        }
        this.viewPager.setCurrentItem(currentIndex);
        // Bounds are checked before images.get, so an index outside images leaves the checkbox
        // unchecked instead of throwing.
        this.updateCheckboxState(false, currentIndex >= 0 && currentIndex < images.size() && selectedImages.contains(images.get(currentIndex)));
        if (multiSelect) {
            if (selectedImages.size() > 0) {
                if (useTypeStyle) {
                    showSelectCount.setText(" (" + selectedImages.size() + ")");
                } else {
                    showSelectCount.setText(" (" + selectedImages.size() + ")");
                }
            } else {
                showSelectCount.setText("");
            }
        } else {
            UIUtils.setViewVisibility(showSelectCount, View.GONE);
            updateFinishMargin(false);
        }

        // Preview-only mode: no checkbox and no count. finishWithSelection later returns
        // selectedImages followed by every image.
        if (previewFrom == 1) {
            UIUtils.setViewVisibility(imageCheckboxBg, View.GONE);
            this.updateCheckboxState(false, false);
            UIUtils.setViewVisibility(showSelectCount, View.GONE);
            updateFinishMargin(false);
        }
        enableFinishButtons();
        if (selectedImages.size() == 0) {
            UIUtils.setViewVisibility(showSelectCount, View.GONE);
            updateFinishMargin(false);
        }
        // Mode 3 keeps the top bar with an n/m counter: currentIndex 0 with three selected shows
        // 1/3. The denominator is selectedImages.size, not images.size.
        if (previewFrom == 3) {
            UIUtils.setViewVisibility(this.bottomToolsLayout, View.GONE);
            UIUtils.setViewVisibility(imageCheckboxBg, View.GONE);
            UIUtils.setViewVisibility(checkboxAnimImg, View.GONE);
            UIUtils.setViewVisibility(checkboxAnimBg, View.GONE);
            UIUtils.setViewVisibility(finishBtn, View.GONE);
            UIUtils.setViewVisibility(checkboxWrapperRl, View.GONE);
            UIUtils.setViewVisibility(finishWrapperLl, View.GONE);
            UIUtils.setViewVisibility(showSelectCount, View.GONE);
            selectImageCount.setText(currentIndex + 1 + "/" + selectedImages.size());
        } else if (previewFrom == 4) {
            UIUtils.setViewVisibility(this.bottomToolsLayout, View.GONE);
            UIUtils.setViewVisibility(imageCheckboxBg, View.GONE);
            UIUtils.setViewVisibility(checkboxAnimImg, View.GONE);
            UIUtils.setViewVisibility(checkboxAnimBg, View.GONE);
            UIUtils.setViewVisibility(finishBtn, View.GONE);
            UIUtils.setViewVisibility(checkboxWrapperRl, View.GONE);
            UIUtils.setViewVisibility(finishWrapperLl, View.GONE);
            UIUtils.setViewVisibility(showSelectCount, View.GONE);
            UIUtils.setViewVisibility(deleteImage, View.GONE);
            UIUtils.setViewVisibility(selectImageCount, View.GONE);
        } else {
            UIUtils.setViewVisibility(selectImageCount, View.GONE);
            UIUtils.setViewVisibility(deleteImage, View.GONE);
            this.checkboxAnimBg.setBackgroundDrawable(DrawableFactory.INSTANCE.createRoundedBackground(this.getContext()));
        }
        // Notch type 1 pushes the top bar down by the notch height, which is treated as dp and
        // converted to pixels.
        if (ConcaveScreenUtils.getNotchType(getContext()) == 1) {
            topToolsLayout.setPadding(0, (int) UIUtils.dip2Px(getContext(), ConcaveScreenUtils.getNotchHeight(getContext())), 0, 0);
        }
        // On the brands matched by isBoldTypefaceBrand, the finish button and counter are reset to
        // the normal typeface.
        if (isBoldTypefaceBrand()) {
            applyNormalTypeface();
        }

    }

    /**
     * Reads the preview options from the arguments, and keeps the field defaults when there are
     * none. Image paths come from the image cache when images_in_delegate is set, otherwise from
     * images_list, and fall back to selected_images when both are empty. The paths are then
     * converted into imageInfos, the count is reported, the screen size is copied into the display
     * size, and a show event is logged with a source label chosen by previewFrom 0 or 3.
     */
    @Override
    public void initArguments() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5163).isSupported) {
            return;
        }
        Bundle zbundle = this.getArguments();
        if (zbundle == null) {
            return;
        }
        if (getActivity() instanceof JsonProvider) {
            analyticsParams = ((JsonProvider) getActivity()).toJson();
        }
        previewFrom = zbundle.getInt("preview_from");
        currentIndex = zbundle.getInt("extra_index", 0);
        // A negative extra_index is clamped to 0 here. An index past the end is reset to 0 once
        // images has been filled below.
        currentIndex = currentIndex < 0 ? 0 : currentIndex;
        maxImageCount = zbundle.getInt("max_image_count", 9);
        eventName = zbundle.getString("event_name");
        multiSelect = zbundle.getBoolean("media_multi_select", true);
        selectedOriginImages = zbundle.getStringArrayList("selected_origin_images");
        clickDismiss = zbundle.getBoolean("click_dismiss");
        longClickShare = zbundle.getBoolean("long_click_share");
        popupTitle = getArguments().getString("popup_title");
        ArrayList<String> selected = zbundle.getStringArrayList("selected_images");
        // Defaults to 0 when the key is absent. isBelowMinCount then never blocks, because a list
        // size cannot be below 0.
        minImageCount = zbundle.getInt("min_image_count");
        // An empty or missing selected_images keeps whatever selectedImages already held instead
        // of clearing it.
        if (!CollectionUtils.isEmpty(selected)) {
            selectedImages.clear();
            selectedImages.addAll(selected);
        }
        List pathList = zbundle.getStringArrayList("images_list");
        if (zbundle.getBoolean("images_in_delegate", false)) {
            pathList = new ArrayList();
            pathList.addAll(ImageCache.getInstance().getImagePaths());
        }

        images.clear();
        if (!CollectionUtils.isEmpty(pathList)) {
            images.addAll(pathList);
        } else if (selected != null) {
            images.addAll(selected);
        }
        // With no paths at all, the preview ends through the cancel path. The method still runs
        // on, so the steps below see an empty images list.
        if (CollectionUtils.isEmpty(images)) {
            finishWithResult();
        }
        // Attachments come from the image cache or from the serialized argument. A value of
        // another type leaves attachmentList null, and putAttachmentsExtra then adds nothing.
        if (zbundle.getBoolean("key_attachment_images_in_delegate", false)) {
            attachmentList = ImageCache.getInstance().getAttachmentList();
        } else {
            Serializable atta = zbundle.getSerializable("media_attachment_list");
            if (atta instanceof MediaAttachmentList) {
                attachmentList = (MediaAttachmentList) atta;
            }

        }
        // For example, extra_index 5 with three images gives 0, while 2 stays 2.
        currentIndex = currentIndex < images.size() ? currentIndex : 0;
        imageInfos = ImageUtilsKt.toImages(images);
        if (selectCountListener != null) {
            selectCountListener.setImageCount(imageInfos.size());
        }
        displayWidth = screenWidth;
        displayHeight = screenHeight;
        ArrayList labels = new ArrayList();
        // Module, page and action labels. The later reports in this class reuse this pattern with
        // a different action label.
        labels.add(LabelStrings.getModuleLabel());
        labels.add(LabelStrings.getPreviewLabel());
        labels.add(LabelStrings.getShowLabel());
        HashMap detailMap = new HashMap();
        String source = "来源";
        String value = "";
        if (this.previewFrom == 0) {
            value = "图片选择器";
        } else if (this.previewFrom == 3) {
            value = "发布器";
        }

        // The detail map always carries the source key. previewFrom values other than 0 and 3
        // report it with an empty value.
        detailMap.put(source, value);
        LabelStrings.Companion.report(labels, detailMap, "", null, null);
    }

    /**
     * Wires the close, delete, checkbox and finish buttons and the pager's page listener. The
     * checkbox and finish wrappers are skipped when the layout lacks them, but cancelImg,
     * deleteImage and viewPager must exist.
     */
    public void setClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5156).isSupported) {
            return;
        }
        this.cancelImg.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5117).isSupported) {
                    return;
                }
                // Ignored while a swipe is in progress, because the swipe release may itself end
                // in finishPreview.
                if (dismissing) {
                    return;
                }
                finishPreview();
            }
        });
        // Removes the current image from selectedImages, images and imageInfos at the same index,
        // then refreshes the pager. Deleting the only remaining image instead clears the selection
        // and finishes with an empty list.
        this.deleteImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5120).isSupported) {
                    return;
                }
                if (dismissing) {
                    return;
                }
                onImageDeleted();
                // Holds the index from before the removal, used below to pick the page to show and
                // passed to onPageChanged.
                int position = currentIndex;
                MobClickCombiner.onEvent(getActivity(), eventName, "post_photo_preview_delete", 0L, 0L, analyticsParams);
                ArrayList labels = new ArrayList();
                labels.add(LabelStrings.getModuleLabel());
                labels.add(LabelStrings.getPreviewLabel());
                labels.add(LabelStrings.getDeleteLabel());
                HashMap detailMap = new HashMap();
                if (position > 0 && position < selectedImages.size()) {
                    String value = selectedImages.get(position);
                    detailMap.put("路径", value);
                }
                LabelStrings.Companion.report(labels, detailMap, "", null, null);
                if (currentIndex == 0 && selectedImages.size() == 1) {
                    selectedImages.clear();
                    finishWithSelection(deleteImage.getId());
                } else {
                    // Deleting the last page steps back one. With three images at index 2, the
                    // lists shrink to two, currentIndex becomes 1 and the counter reads 2/2.
                    if (currentIndex == selectedImages.size() - 1) {
                        selectedImages.remove(currentIndex);
                        images.remove(currentIndex);
                        imageInfos.remove(currentIndex);
                        refreshPagerAdapter();
                        currentIndex = position - 1;
                        viewPager.setCurrentItem(currentIndex);
                    } else if (currentIndex >= 0 && currentIndex < selectedImages.size() - 1) {
                        selectedImages.remove(currentIndex);
                        images.remove(currentIndex);
                        imageInfos.remove(currentIndex);
                        refreshPagerAdapter();
                        viewPager.setCurrentItem(position);
                    }

                    selectImageCount.setText(currentIndex + 1 + "/" + selectedImages.size());
                    // The hook receives the index from before the removal, which differs from
                    // currentIndex after the last page is deleted.
                    onPageChanged(position);
                }
            }
        });
        if (this.checkboxWrapperRl != null) {
            // Toggles the current image in selectedImages unless a swipe is active or
            // isSelectionLocked returns true. In single-select mode, selecting first clears the
            // list so only one path is kept. In multi-select mode, a full list shows a toast and
            // leaves the selection unchanged. Either outcome is reported with the path, and the
            // finish buttons are re-enabled.
            this.checkboxWrapperRl.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    // Boxed flag passed to updateFinishMargin in the branches where the count
                    // stays visible.
                    Boolean countVisible = true;
                    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5121).isSupported) {
                        return;
                    }
                    if (!dismissing && !isSelectionLocked()) {
                        ArrayList labels = new ArrayList();
                        labels.add(LabelStrings.getModuleLabel());
                        labels.add(LabelStrings.getPreviewLabel());
                        labels.add(LabelStrings.getCheckboxLabel());
                        String cur = "";
                        if (currentIndex >= 0 && currentIndex < images.size()) {
                            cur = images.get(currentIndex);
                        }

                        if (selectedImages.contains(cur)) {
                            selectedImages.remove(cur);
                            updateCheckboxState(false, false);
                            if (selectedImages.size() != 0) {
                                showSelectCount.setVisibility(View.VISIBLE);
                                updateFinishMargin(countVisible);
                            } else {
                                showSelectCount.setVisibility(View.GONE);
                                updateFinishMargin(false);
                            }
                            onImageDeselected(cur);
                            labels.add(LabelStrings.getCancelLabel());
                        } else {
                            // The cap applies only to multi-select. With maxImageCount 9 and nine
                            // selected, a tenth tap shows the most_select toast formatted with 9.
                            if (multiSelect && selectedImages.size() == maxImageCount) {
                                Toast.makeText(getActivity(), String.format(getString(R.string.most_select), maxImageCount), Toast.LENGTH_SHORT).show();
                                updateCheckboxState(false, false);
                            } else {
                                if (!multiSelect) {
                                    selectedImages.clear();
                                }
                                // The checkbox animates only when an image is newly selected;
                                // deselection turns it off without animation.
                                updateCheckboxState(true, true);
                                showSelectCount.setVisibility(View.VISIBLE);
                                updateFinishMargin(countVisible);
                                selectedImages.add(cur);
                                onImageSelected(cur);
                            }
                            labels.add(LabelStrings.getSelectLabel());
                        }
                        HashMap detailMap = new HashMap();
                        detailMap.put("路径", cur);
                        LabelStrings.Companion.report(labels, detailMap, "", null, null);

                        enableFinishButtons();
                        // The count text never shows below 1. After the last image is deselected
                        // the text becomes " (1)", but showSelectCount has already been set to
                        // GONE above.
                        if (useTypeStyle) {
                            showSelectCount.setText(" (" + Math.max(selectedImages.size(), 1) + ")");
                        } else {
                            showSelectCount.setText(" (" + String.valueOf(selectedImages.size() > 0 ? selectedImages.size() : 1) + ")");
                        }

                    }
                }
            });
        }
        if (this.finishWrapperLl != null) {
            // Refuses to finish while the selection is below minImageCount, and shows the
            // min_select toast. Otherwise it logs the finish event and passes the wrapper's id,
            // which lets finishWithSelection add the current image when nothing was picked.
            this.finishWrapperLl.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5122).isSupported) {
                        return;
                    }
                    if (dismissing) {
                        return;
                    }
                    if (isBelowMinCount()) {
                        Toast.makeText(getActivity(), getString(R.string.min_select), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MobClickCombiner.onEvent(getActivity(), eventName, "preview_photo_finish", 0L, 0L, analyticsParams);
                    finishWithSelection(finishWrapperLl.getId());
                }
            });
        }

        // Keeps currentIndex in step with the visible page, and the other handlers read it. The
        // counter text is refreshed in every mode, but the checkbox only outside mode 3, where it
        // is hidden.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPageSelected(int position) {
                boolean selected = true;
                if (PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 5123).isSupported) {
                    return;
                }
                // Analytics fields are read again from the activity on each flip rather than taken
                // from analyticsParams.
                JSONObject json = getActivity() instanceof JsonProvider ? ((JsonProvider) getActivity()).toJson() : null;
                MobClickCombiner.onEvent(getActivity(), eventName, "flip", 0L, 0L, json);
                currentIndex = position;
                UIUtils.setText(selectImageCount, currentIndex + 1 + "/" + selectedImages.size());
                if (previewFrom != 3) {
                    updateCheckboxState(false, currentIndex >= 0 && currentIndex < images.size() && selectedImages.contains(images.get(currentIndex)) ? selected : false);
                }

                onPageChanged(position);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * An image is large when either side exceeds 1.5 times the matching screen side or 2048
     * pixels, whichever is greater. On a 1080-wide screen the width limit is max(1620, 2048) =
     * 2048, so a 2100-pixel-wide image counts as large. On a 1440-wide screen the limit becomes
     * 2160.
     */
    @Override
    public boolean isLargeImage(int imageWidth, int imageHeight) {
        Object[] params = new Object[]{imageWidth, imageHeight};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, patchRedirect, false, 5167);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return imageWidth > Math.max(screenWidth * 1.5, 2048.0) || imageHeight > Math.max(screenHeight * 1.5, 2048.0);
        }
    }

    @Override
    public void onImageLoaded(int position, Image image) {
        if (PatchProxy.proxy(new Object[]{position, image}, this, patchRedirect, false, 5176).isSupported) {
            return;
        }
        super.onImageLoaded(position, image);
    }

    /**
     * Empty hooks for subclasses. onImageDeleted runs before the delete handler edits the lists,
     * onImageSelected and onImageDeselected run after selectedImages changes, and onPageChanged
     * runs after each page switch or delete.
     */
    public void onImageDeleted() {
    }

    public void onImageDeselected(String imagePath) {
    }

    public void onImageSelected(String imagePath) {
    }

    /**
     * Returning true makes the checkbox ignore taps entirely.
     */
    public boolean isSelectionLocked() {
        return false;
    }

    public void onPageChanged(int position) {
    }

    /**
     * Cancel-style exit. It logs exit and cancel, then returns the selection (empty in mode 1)
     * with the original paths and matching attachments. Mode 3 reports RESULT_OK; other modes
     * report result code 0, which is Activity.RESULT_CANCELED. If the host is not an
     * ImagePreviewActivity, nothing is returned and the activity stays open.
     */
    public void finishWithResult() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5186).isSupported) {
            return;
        }
        ArrayList labels = new ArrayList();
        labels.add(LabelStrings.getModuleLabel());
        labels.add(LabelStrings.getPreviewLabel());
        labels.add(LabelStrings.getExitLabel());
        labels.add(LabelStrings.getCancelLabel());
        LabelStrings.Companion.report(labels, null, "", null, null);
        ArrayList selectedPhoto = new ArrayList();
        if (this.previewFrom != 1) {
            selectedPhoto.addAll(selectedImages);
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra("extra_images", selectedPhoto);
        intent.putStringArrayListExtra("extra_origin_images", selectedOriginImages);
        if (getActivity() instanceof ImagePreviewActivity) {
            if (this.previewFrom == 3) {
                putAttachmentsExtra(intent);
                ((ImagePreviewActivity) this.getActivity()).finishWithResult(Activity.RESULT_OK, intent);
            } else {
                putAttachmentsExtra(intent);
                ((ImagePreviewActivity) this.getActivity()).finishWithResult(0, intent);
            }

        }
    }

    /**
     * Confirm-style exit. With an index inside images, it builds the result and hands it to
     * ImagePreviewActivity with RESULT_OK, and finishes a host of another type without a result.
     * An out-of-range index does nothing at all. viewid tells which button triggered the exit, so
     * only the finish wrapper adds the current image to an empty selection.
     */
    public void finishWithSelection(int viewid) {
        if (PatchProxy.proxy(new Object[]{viewid}, this, patchRedirect, false, 5146).isSupported) {
            return;
        }
        ArrayList labels = new ArrayList();
        labels.add(LabelStrings.getModuleLabel());
        labels.add(LabelStrings.getPreviewLabel());
        labels.add(LabelStrings.getExitLabel());
        labels.add(LabelStrings.getConfirmLabel());
        LabelStrings.Companion.report(labels, null, "", null, null);
        if (currentIndex >= 0 && currentIndex < images.size()) {
            String current = images.get(currentIndex);
            // For example, tapping finish with nothing selected and maxImageCount 9 while on image
            // b returns [b]. The delete and close paths pass other ids and skip this step.
            if (selectedImages.size() == 0 && finishWrapperLl != null && viewid == finishWrapperLl.getId() && maxImageCount > 0) {
                selectedImages.add(current);
            }

            if (selectedImages != null) {
                ArrayList selectedPhoto = new ArrayList();
                // Mode 1 returns the selected paths followed by every image in the preview.
                if (this.previewFrom == 1) {
                    selectedPhoto.addAll(selectedImages);
                    selectedPhoto.addAll(images);
                } else {
                    selectedPhoto.addAll(selectedImages);
                    // In mode 0, an empty result still gets the current image when selection is
                    // allowed at all, meaning maxImageCount is above 0.
                    if (previewFrom == 0 && selectedPhoto.size() <= 0 && maxImageCount > 0) {
                        selectedPhoto.add(images.get(currentIndex));
                    }
                }

                Intent intent = new Intent();
                intent.putStringArrayListExtra("extra_images", selectedPhoto);
                intent.putStringArrayListExtra("extra_origin_images", selectedOriginImages);
                putAttachmentsExtra(intent);
                if (getActivity() instanceof ImagePreviewActivity) {
                    ((ImagePreviewActivity) this.getActivity()).finishWithResult(Activity.RESULT_OK, intent);
                    return;
                }
            }

            getActivity().finish();
        }
    }

    /**
     * For each non-empty selected path, in selection order, looks the attachment up in
     * attachmentList and then in attachmentImageMap, and collects the matches. The extra is
     * written again after each path once at least one match exists, so the last write carries
     * every match. Paths with no match are left out, and with no attachmentList nothing is
     * written.
     */
    public void putAttachmentsExtra(Intent intent) {
        Object[] params = new Object[]{intent};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, patchRedirect, false, 5147);
        if (proxyResult.isSupported) {
            return;
        } else {
            if (attachmentList != null && !attachmentList.isNullOrEmpty()) {
                MediaAttachmentList targetAllAttachments = new MediaAttachmentList();
                int i = 0;
                for (int selectedImagesSize = selectedImages.size(); i < selectedImagesSize; ++i) {
                    String selectedImage = selectedImages.get(i);
                    if (!TextUtils.isEmpty(selectedImage)) {
                        ImageAttachment attachment = ImageUtilsKt.findAttachmentByPath(selectedImage, attachmentList);
                        if (attachment == null) {
                            attachment = ImageUtilsKt.findAttachmentInMap(selectedImage, attachmentImageMap);
                        }

                        if (attachment != null) {
                            targetAllAttachments.getAllAttachments().add(attachment);
                        }

                        if (!targetAllAttachments.isNullOrEmpty()) {
                            intent.putExtra("media_attachment_list", targetAllAttachments);
                        }
                    }
                }

            }
        }
    }

    /**
     * Tries three sources in order and returns the first hit: attachmentList, then
     * attachmentImageMap, then the loaded-attachment lookup, whose result is returned as is.
     */
    public ImageAttachment findAttachment(String selectedImage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{selectedImage}, this, patchRedirect, false, 5181);
        if (proxyResult.isSupported) {
            return (ImageAttachment) proxyResult.result;
        } else {
            ImageAttachment attachment = MediaUtilsKt.findImageAttachment(selectedImage, attachmentList);
            if (attachment != null) {
                return attachment;
            } else {
                attachment = ImageUtilsKt.findAttachmentInMap(selectedImage, attachmentImageMap);
                return attachment != null ? attachment : ImageUtilsKt.findAttachmentInLoaded(selectedImage);

            }
        }
    }

    /**
     * Stops selectCountListener on the first page change only; countReported keeps later changes
     * from calling stop again.
     */
    @Override
    public PageListener createPageListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5164);
        if (proxyResult.isSupported) {
            return (PageListener) proxyResult.result;
        } else {
            return new PageChangeListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onPageChanged(int position) {
                    if (PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 5119).isSupported) {
                        return;
                    }
                    if (!countReported) {
                        countReported = true;
                        if (selectCountListener != null) {
                            selectCountListener.stop();
                        }
                    }
                }
            };
        }
    }

    /**
     * Turns a load result into a status code for ImageEventLogger, splitting success by whether
     * error equals currentIndex. For example, a successful load with error 2 while currentIndex is
     * 2 logs status 2.
     */
    @Override
    public void onImageEvent(boolean success, int error, Image image, long imageSize, int transactionId, int scene) {
        if (PatchProxy.proxy(new Object[]{success ? (byte) 1 : (byte) 0, error, image, imageSize, transactionId, scene}, this, patchRedirect, false, 5158).isSupported) {
            return;
        }
        // 2: loaded at the current page, 1: loaded elsewhere, 3: not loaded
        int stats = 3;
        if (success) {
            if (error == currentIndex) {
                stats = 2;
            } else {
                stats = 1;
            }
        }
        ImageEventLogger.logPreviewLoad(stats, image, imageSize, transactionId, scene);
    }

    /**
     * Paints the navigation bar opaque black, so the bar stays dark
     * behind the preview content.
     */
    private void applyNavigationBarColor() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5160).isSupported) {
            return;
        }
        Activity activity = this.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.getWindow().setNavigationBarColor(Color.BLACK);
        }
    }

    /**
     * Passing true shows both tool bars (0 is View.VISIBLE) and passing false hides them (8 is
     * View.GONE). initViews passes !clickDismiss, so the tools start visible only when
     * clickDismiss is not set.
     */
    public void setToolsVisible(boolean toolsVisible) {
        if (PatchProxy.proxy(new Object[]{toolsVisible ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 5169).isSupported) {
            return;
        }
        UIUtils.setViewVisibility(this.topToolsLayout, toolsVisible ? View.VISIBLE : View.GONE);
        if (previewFrom != 3) {
            UIUtils.setViewVisibility(this.bottomToolsLayout, toolsVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * In mode 3 only the top bar counts, because setToolsVisible leaves the bottom bar alone
     * there. In other modes both bars must be VISIBLE. A missing bar counts as hidden.
     */
    public boolean isToolsVisible() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5159);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (previewFrom == 3) {
            return this.topToolsLayout != null && this.topToolsLayout.getVisibility() == View.VISIBLE;
        } else {
            return this.topToolsLayout != null && this.bottomToolsLayout != null && this.topToolsLayout.getVisibility() == View.VISIBLE && this.bottomToolsLayout.getVisibility() == View.VISIBLE;
        }
    }

    /**
     * Draws the checkbox from two layers: the empty box imageCheckboxBg, and the checked pair
     * checkboxAnimBg and checkboxAnimImg. Only animate together with checked plays the pop. The
     * background scales from its centre over 160 ms, while the tick scales and rotates from 260 to
     * 360 degrees over 94 ms after a 66 ms delay, so both end at 160 ms. Every other call clears
     * the animations and sets the layers straight from checked.
     */
    public void updateCheckboxState(boolean animate, boolean checked) {
        if (PatchProxy.proxy(new Object[]{animate ? (byte) 1 : (byte) 0, checked ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 5189).isSupported) {
            return;
        }
        if (animate && checked) {
            UIUtils.clearAnimation(checkboxAnimBg);
            UIUtils.clearAnimation(checkboxAnimImg);
            UIUtils.setViewVisibility(checkboxAnimBg, View.VISIBLE);
            UIUtils.setViewVisibility(checkboxAnimImg, View.VISIBLE);
            // INVISIBLE rather than GONE keeps the empty box's space in the layout while the
            // checked layers animate.
            UIUtils.setViewVisibility(imageCheckboxBg, View.INVISIBLE);
            // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the 0.5 values pivot on the view's
            // own centre.
            ScaleAnimation scaleAnim = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
            scaleAnim.setDuration(160L);
            scaleAnim.setFillAfter(true);
            scaleAnim.setInterpolator(new DecelerateInterpolator());
            checkboxAnimBg.startAnimation(scaleAnim);
            AnimationSet animSet = new AnimationSet(true);
            ScaleAnimation scaleAnim2 = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
            RotateAnimation rotateAnim = new RotateAnimation(260.0F, 360.0F, 1, 0.5F, 1, 0.5F);
            animSet.addAnimation(scaleAnim2);
            animSet.addAnimation(rotateAnim);
            animSet.setFillAfter(true);
            animSet.setDuration(94L);
            animSet.setInterpolator(new DecelerateInterpolator());
            animSet.setStartOffset(66L);
            checkboxAnimImg.startAnimation(animSet);
        } else {
            UIUtils.clearAnimation(checkboxAnimImg);
            UIUtils.clearAnimation(checkboxAnimBg);
            UIUtils.setViewVisibility(checkboxAnimImg, checked ? View.VISIBLE : View.GONE);
            UIUtils.setViewVisibility(checkboxAnimBg, checked ? View.VISIBLE : View.GONE);
            UIUtils.setViewVisibility(imageCheckboxBg, checked ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Both finish controls are enabled whatever the selection size; the minimum is checked on
     * click instead.
     */
    public void enableFinishButtons() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5168).isSupported) {
            return;
        }
        if (this.finishBtn != null) {
            this.finishBtn.setEnabled(true);
        }

        if (this.finishWrapperLl != null) {
            this.finishWrapperLl.setEnabled(true);
        }

    }

    /**
     * A minimum of 1 never blocks; otherwise the selection must reach the minimum. With
     * minImageCount 3 and two selected, the result is true and finish is refused.
     */
    private boolean isBelowMinCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5170);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (this.minImageCount == 1) {
            return false;
        } else {
            return this.selectedImages.size() < this.minImageCount;
        }
    }

    /**
     * Connects the swipe layout to the pager and the background. While dragging, the pager follows
     * the finger and the background fades. On release, the drag either springs back or slides off
     * and finishes. Nothing is wired unless both the swipe layout and the background view exist.
     */
    public void initSwipeBack(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 5154).isSupported) {
            return;
        }
        backgroundView = view.findViewById(R.id.image_preview_background_view);
        this.screenshotGallery = view.findViewById(R.id.screenshot_gallery);
        swipeBackLayout = view.findViewById(R.id.swipe_back_layout);
        if (swipeBackLayout != null && backgroundView != null) {
            swipeBackLayout.setEnabled(true);
            swipeBackLayout.setTransparencyEnabled(true);
            swipeBackLayout.setSwipeBackDelegate(new SwipeBackDelegate() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean onInterceptTouch(MotionEvent event, int offsetY) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event, offsetY}, this, patchRedirect, false, 5127);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    } else if (event == null) {
                        return false;
                    } else {
                        // Each event seen here also goes to the gesture detector, which is how
                        // single taps and long presses reach GestureListener.
                        if (gestureDetector != null) {
                            gestureDetector.onTouchEvent(event);
                        }

                        return isSwipeAllowed(offsetY);
                    }

                }

                @Override
                public void onSwiping(int viewX, int viewY, int alpha, MotionEvent event) {
                    if (PatchProxy.proxy(new Object[]{viewX, viewY, alpha, event}, this, patchRedirect, false, 5126).isSupported) {
                        return;
                    } else if (isActivityFinishing()) {
                        return;
                    } else {
                        // The first non-zero vertical offset marks the preview as dismissing,
                        // which fades the tools and blocks button clicks.
                        if (Math.abs(viewY) > 0 && !dismissing) {
                            setSwipeDismissing(true);
                        }

                        // alpha arrives on a 0 to 255 scale, so 128 gives about 0.5 background
                        // opacity. A background with no height yet stays fully opaque.
                        float h = backgroundView.getHeight() > 0 ? (float) alpha / 255.0F : 1.0F;
                        viewPager.setTranslationY(viewY);
                        setViewAlpha(backgroundView, h);
                    }
                }

                @Override
                public void onSwipeReleased(int viewX, int viewY, int alpha, MotionEvent event) {
                    if (PatchProxy.proxy(new Object[]{viewX, viewY, alpha, event}, this, patchRedirect, false, 5128).isSupported) {
                        return;
                    } else if (isActivityFinishing()) {
                        return;
                    } else {
                        // The release threshold is one sixth of the background height. With a
                        // height of 1800, a drag of 250 (250*6 = 1500) springs back to full
                        // opacity, while a drag of -400 (2400) slides the pager to -1800, fades to
                        // 0 and finishes.
                        if (Math.abs(viewY) * 6 < backgroundView.getHeight()) {
                            animateSwipeBack(0, alpha, 255, false);
                        } else {
                            animateSwipeBack(viewY < 0 ? -backgroundView.getHeight() : backgroundView.getHeight(), alpha, 0, true);
                        }
                    }
                }
            });
        }
    }

    /**
     * y is the swipe offset, and values 0 and 1 never start a swipe. Otherwise the current page
     * must be at its start and neither zoomed nor animating, so panning a zoomed image is not
     * taken as a dismiss. No adapter, or no current holder, also means no swipe.
     */
    public boolean isSwipeAllowed(int y) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{y}, this, patchRedirect, false, 5187);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        ThumbImagePagerAdapter adapter = pagerAdapter;
        if (adapter == null) {
            return false;
        }
        if (y != 0 && y != 1) {
            ThumbViewHolder holder = adapter.getCurrentHolder();
            if (holder != null && holder.touchView != null) {
                boolean atStart = holder.touchView.isAtStart();
                boolean busy = holder.touchView.isZoomed() || holder.touchView.isAnimating();
                return atStart && !busy;
            }
        }
        return false;
    }

    /**
     * Keeps the dismissing flag and the tool opacity in step: setting it hides the tools by alpha,
     * and clearing it shows them again.
     */
    public void setSwipeDismissing(boolean dismiss) {
        if (PatchProxy.proxy(new Object[]{dismiss ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 5190).isSupported) {
            return;
        }
        this.dismissing = dismiss;
        setToolsAlpha(!this.dismissing);
    }

    private void setViewAlpha(View view, float alpha) {
        if (PatchProxy.proxy(new Object[]{view, alpha}, this, patchRedirect, false, 5185).isSupported) {
            return;
        }
        if (view != null) {
            view.setAlpha(alpha);
        }

    }

    /**
     * Changes only alpha, not visibility, so isToolsVisible still reports the bars as shown while
     * they are faded.
     */
    public void setToolsAlpha(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{visibility ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 5180).isSupported) {
            return;
        }
        if (visibility) {
            if (this.topToolsLayout != null) {
                this.topToolsLayout.setAlpha(1.0F);
            }

            if (this.bottomToolsLayout != null) {
                this.bottomToolsLayout.setAlpha(1.0F);
            }
        } else {
            if (this.topToolsLayout != null) {
                this.topToolsLayout.setAlpha(0.0F);
            }

            if (this.bottomToolsLayout != null) {
                this.bottomToolsLayout.setAlpha(0.0F);
            }
        }

    }

    /**
     * Runs two 200 ms animations together: the pager slides to translationY, and a separate
     * animator moves the background alpha between two 0 to 255 values. The end of the alpha
     * animator decides the outcome: with finishOnEnd the preview closes, otherwise dismissing is
     * cleared and the tools reappear. Without a swipe layout it does nothing.
     */
    @Override
    public void animateSwipeBack(int translationY, int alphaFrom, int alphaTo, boolean finishOnEnd) {
        Object[] value = new Object[]{translationY, alphaFrom, alphaTo, finishOnEnd ? (byte) 1 : (byte) 0};
        PatchProxyResult proxyResult = PatchProxy.proxy(value, this, patchRedirect, false, 5184);
        if (proxyResult.isSupported) {
            return;
        } else {
            if (swipeBackLayout == null) {
                return;
            }

            viewPager.animate().setDuration(200L).translationY((float) translationY);
            ValueAnimator alphaAnimator = ValueAnimator.ofInt(new int[]{alphaFrom, alphaTo});
            alphaAnimator.setDuration(200L).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5129).isSupported) {
                        return;
                    }
                    // Maps the animated 0 to 255 value onto a 0 to 1 alpha.
                    float f = (float) ((Integer) animation.getAnimatedValue()).intValue() / 255.0F;
                    setViewAlpha(backgroundView, f);
                }
            });
            alphaAnimator.addListener(new AnimatorListenerAdapter() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5118).isSupported) {
                        return;
                    }
                    if (finishOnEnd) {
                        finishPreview();
                    } else {
                        setSwipeDismissing(false);
                    }
                }
            });
            alphaAnimator.start();
        }
    }

    /**
     * A detached fragment counts as finishing, which makes the swipe callbacks and finishPreview
     * return early.
     */
    public boolean isActivityFinishing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5179);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return this.getActivity() == null ? true : this.getActivity().isFinishing();
        }
    }

    /**
     * Shared exit for the close button and a completed swipe. Mode 3 confirms the current
     * selection with the close button's id, so no image is added; other modes take the cancel
     * path.
     */
    private void finishPreview() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5178).isSupported) {
            return;
        }
        if (isActivityFinishing()) {
            return;
        }
        onBeforeFinish();
        if (previewFrom == 3) {
            finishWithSelection(cancelImg.getId());
        } else {
            finishWithResult();
        }

    }

    /**
     * Hook run just before the result is built, and only while the activity is still alive.
     */
    public void onBeforeFinish() {
    }

    /**
     * Sets the finish button's right margin from getFinishMargin. It applies only when the
     * button's parameters are LinearLayout ones, and does nothing once the fragment has lost its
     * context.
     */
    public void updateFinishMargin(Boolean maybeVisiblePlusText) {
        Object[] params = new Object[]{maybeVisiblePlusText};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, patchRedirect, false, 5150);
        if (proxyResult.isSupported) {
            return;
        } else {
            Context context = this.getContext();
            if (context == null) {
                return;
            }

            int margin = getFinishMargin(context, maybeVisiblePlusText.booleanValue());
            ViewGroup.LayoutParams layoutParams = this.finishBtn.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).rightMargin = margin;
                this.finishBtn.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Gives 16 dp, converted to pixels, when the count text is hidden in the plain layout, and 0
     * otherwise.
     */
    public int getFinishMargin(Context context, boolean countVisible) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, countVisible ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 5155);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            return !countVisible && !this.useTypeStyle ? (int) UIUtils.dip2Px(context, 16.0F) : 0;
        }
    }

    /**
     * Compares Build.BRAND case-insensitively against a fixed list of three brands; a null brand
     * matches none.
     */
    private Boolean isBoldTypefaceBrand() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5148);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            String brand = Build.BRAND == null ? "" : Build.BRAND;
            return brand.equalsIgnoreCase("Honor") || brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("samsung");
        }
    }

    // Resets the finish button and counter to the normal typeface.
    public void applyNormalTypeface() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5157).isSupported) {
            return;
        }
        if (this.finishBtn != null) {
            this.finishBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        if (this.selectImageCount != null) {
            this.selectImageCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

    /**
     * Handles the touch events forwarded by the swipe delegate's onInterceptTouch.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public static ChangeQuickRedirect patchRedirect;

        private GestureListener() {
        }

        /**
         * A confirmed single tap closes the activity directly, without building a result, when
         * clickDismiss is set and the gallery is not multi-touched. Otherwise it toggles both tool
         * bars.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 5130);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            } else {
                if (clickDismiss) {
                    LsLog.info("ImagePreviewFragment", "onSingleTapConfirmed, mPreviewImageClickDismiss is true");
                    Activity activity = getActivity();
                    if (activity != null && screenshotGallery != null && !screenshotGallery.isMultiTouched()) {
                        LsLog.info("ImagePreviewFragment", "onSingleTapConfirmed, finish preview");
                        activity.finish();
                    } else {
                        LsLog.info("ImagePreviewFragment", "onSingleTapConfirmed, activity is null or is multiTouched");
                    }
                } else {
                    LsLog.info("ImagePreviewFragment", "onSingleTapConfirmed, switch edit tool layout visibility");
                    setToolsVisible(!isToolsVisible());
                }

                return super.onSingleTapConfirmed(e);
            }
        }

        /**
         * A long press always offers sharing. With longClickShare, the share-and-download action
         * sheet is posted to the main thread unless the gallery is missing or multi-touched.
         * Without it, the share bottom sheet opens at once with no multi-touch check.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 5131).isSupported) {
                return;
            }
            super.onLongPress(e);
            if (longClickShare) {
                if (screenshotGallery == null || screenshotGallery.isMultiTouched()) {
                    LsLog.info("ImagePreviewFragment", "onLongPress, picTouchView is null or is multiTouched");
                    return;
                }
                LsLog.info("ImagePreviewFragment", "onLongPress, mPreviewImageLongClickShare is true");
                postShareSheet(currentIndex);
            } else {
                LsLog.info("ImagePreviewFragment", "onLongPress, switch edit tools layout visibility");
                showShareSheet(currentIndex);
            }

        }
    }

    /**
     * Serves imageInfos to the pager with the large preview item layout, and passes an optional
     * click listener to each new ThumbViewHolder.
     */
    public class ThumbImagePagerAdapter extends ScreenShotAdapter {
        public static ChangeQuickRedirect patchRedirect;
        private View.OnClickListener clickListener;

        public ThumbImagePagerAdapter() {
            super();
        }

        /**
         * Takes effect only for pages created afterwards, since instantiateItem applies the
         * listener at creation.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            clickListener = listener;
        }

        /**
         * Positions past the end of imageInfos give null, so a position left over after a delete
         * does not throw.
         */
        public Object getItemData(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 5138);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            } else {
                return position < imageInfos.size() ? imageInfos.get(position) : null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object[] params = new Object[]{container, position};
            PatchProxyResult proxyResult = PatchProxy.proxy(params, this, patchRedirect, false, 5141);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            } else {
                Object item = super.instantiateItem(container, position);
                if (item instanceof ThumbViewHolder) {
                    ((ThumbViewHolder) item).setListeners(clickListener);
                }

                return item;
            }
        }

        @Override
        public int getItemLayoutRes() {
            return R.layout.large_image_preview_item;
        }

        @Override
        public void bindItem(Image image, ThumbViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{image, holder, position}, this, patchRedirect, false, 5139).isSupported) {
                return;
            }
            super.bindItem(image, holder, position);
        }

        // POSITION_NONE, so pages are rebuilt after the image list changes
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }
}

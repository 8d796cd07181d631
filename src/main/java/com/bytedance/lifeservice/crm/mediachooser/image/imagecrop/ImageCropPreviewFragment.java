/*
 * Adds an edit entry point to the image preview pager. For the current page it either hands the
 * image's URI to CropImageLauncher, or copies the displayed drawable into a bitmap, parks it in
 * PreviewHolder and starts CropImageActivity with request code 203. The edit button is shown or
 * hidden per page from pagerAdapter.canEdit, rechecked on page change and when the visible page
 * finishes loading. A selected ImageCropResult event swaps the cropped URL into every list for the
 * current position and records an AlbumHelper.ImageInfo in attachmentImageMap, while
 * editImageCount decides the flag that exit and delete events carry.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.android.standard.tools.ui.SafeToastUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;
import com.bytedance.lifeservice.crm.mediachooser.baseui.BaseThumbPreviewFragment;
import com.bytedance.lifeservice.crm.mediachooser.baseui.Image;
import com.bytedance.lifeservice.crm.mediachooser.image.ImagePreviewFragment;
import com.bytedance.lifeservice.crm.mediachooser.image.edit.ImageEditHelper;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecropapi.result.ImageCropResult;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.screen.UrlChecker;
import com.bytedance.lifeservice.crm.mediachooser.image.utils.ImageUtilsKt;
import com.bytedance.lifeservice.crm.mediachooser.image.views.BaseThumbLargeImageView;
import com.bytedance.lifeservice.crm.mediachooser.model.ImageAttachment;
import com.bytedance.lifeservice.crm.mediachooser.utils.ConcaveScreenUtils;
import com.ss.android.common.view.BaseImageView;
import com.ss.android.messagebus.Subscriber;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ImageCropPreviewFragment extends ImagePreviewFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View btnEditImage;
    private View editToolsLayout;
    /**
     * Incremented once for each selected ImageCropResult with a non-null url; any value above zero
     * makes exit and delete events report "1" instead of "0".
     */
    private int editImageCount = 0;
    /**
     * Height of the fragment's root view, captured just before CropImageActivity is launched and
     * sent in its bundle; it stays -1 if the view is null at that moment.
     */
    private float screenHeight = -1;
    private EditImageEventLogger editImageEventLogger = new EditImageEventLogger();
    /**
     * Raw extra string from the arguments; initData parses it as JSON for an entrance value, and
     * the crop intent forwards it unchanged.
     */
    private String extraInfo = "";

    @Override
    public int getLayoutId() {
        return R.layout.imagecrop_preview_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the patch proxy reports support, its result replaces the whole method body; the
        // same guard opens each method in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5617);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;
    }

    @Override
    public void initViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 5616).isSupported) {
            return;
        }
        // A null root returns before super.initViews, leaving btnEditImage and editToolsLayout
        // null.
        if(root == null) { return ; }
        super.initViews(root);
        editToolsLayout = root.findViewById(R.id.edit_tools_layout);
        btnEditImage = root.findViewById(R.id.wrapper_edit_image);
        // Starts hidden; showShareSheet shows it once the current page is found editable.
        btnEditImage.setVisibility(View.GONE);
        btnEditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissing) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                // Both pages and selectedImages are read at this position below, so a position
                // outside any of the three bounds ignores the click.
                if (currentPosition < 0 || currentPosition >= selectedImages.size() || currentPosition >= pages.size()) {
                    return;
                }
                Image image = pages.get(currentPosition);
                // There are two edit paths: images the adapter routes to the image editor go by
                // URI through openImageEditor, and the rest are copied from the screen and cropped
                // in CropImageActivity.
                if (pagerAdapter.useImageEditor(pages.get(currentPosition))) {
                    editImageEventLogger.onEventEditButtonClick();
                    openImageEditor(image);
                } else {
                    String imageUrl = selectedImages.get(currentPosition);
                    if (TextUtils.isEmpty(imageUrl)) {
                        return;
                    }
                    editImageEventLogger.onEventEditButtonClick();
                    // Renders the drawable currently shown on this page into a new bitmap, so the
                    // crop screen starts from what is displayed rather than from a fresh decode.
                    Bitmap bitmap = finishPreview();
                    // Both sides must exceed 24 pixels, so a 24x100 image is rejected with a
                    // toast, as is a missing or recycled copy.
                    if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 24 || bitmap.getHeight() <= 24) {
                        SafeToastUtils.show(getContext(), "图片小于24像素，无法进行编辑");
                        return;
                    }
                    if (getView() != null) {
                        screenHeight = getView().getHeight();
                    }
                    // The copy travels through PreviewHolder rather than the intent; onEvent later
                    // reads PreviewHolder.getBitmap and, if it is still usable, shows it on the
                    // current page.
                    PreviewHolder.setBitmap(bitmap);
                    BaseImageView imageView = isBoldTypefaceBrand();
                    RectF rect = new RectF();
                    // Only a BaseThumbLargeImageView can report where its bitmap sits; any other
                    // view leaves an empty RectF in the bundle.
                    if (imageView != null && (imageView instanceof BaseThumbLargeImageView)) {
                        rect = ((BaseThumbLargeImageView) imageView).getBitmapRect();
                    }
                    Intent intent = new Intent();
                    Uri uri;
                    if (UrlChecker.isHttpUrl(imageUrl)) {
                        uri = Uri.parse(imageUrl);
                    } else if (imageUrl.startsWith("content://") || imageUrl.startsWith("file://")) {
                        uri = Uri.parse(imageUrl);
                    } else {
                        uri = Uri.fromFile(new File(imageUrl));
                    }
                    // PREVIEW_IMAGE_RECT and screenHeight describe where the image sat on screen,
                    // from_page_type is 1, and CROP_IMAGE_EXTRA_SOURCE is the URI built above, all
                    // wrapped in CROP_IMAGE_EXTRA_BUNDLE.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("PREVIEW_IMAGE_RECT", rect);
                    bundle.putFloat("screenHeight", screenHeight);
                    bundle.putInt("from_page_type", 1);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
                    intent.setClass(getActivity(), CropImageActivity.class);
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                    intent.putExtra("owner_key", editImageEventLogger.getMultiPublisherType());
                    intent.putExtra("", extraInfo);
                    startActivityForResult(intent, 203);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5615).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (pagerAdapter != null) {
            pagerAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles the top tools. The edit tools toggle too, because
                    // isBelowMinCount is true while they are visible and setEditToolsVisible(true)
                    // hides them.
                    setToolsVisible(!isToolsVisible());
                    setEditToolsVisible(isBelowMinCount());
                }
            });
            pagerAdapter.addOnLoadEndListener(new BaseThumbPreviewFragment.OnLoadEndListener() {
                @Override
                public void onLoadEnd(int position, boolean success) {
                    // Only a load finishing on the visible page rechecks the edit button; loads of
                    // neighbouring pages are ignored.
                    if (position == viewPager.getCurrentItem()) {
                        showShareSheet(position);
                    }
                }
            });
        }
            // On notch type 1 the top tools are pushed down by the notch height, converted from
            // dip to pixels.
            if (ConcaveScreenUtils.getNotchType(getContext()) == 1) {
                topToolsLayout.setPadding(0, (int) SafeToastUtils.dipToPx(getContext(), ConcaveScreenUtils.getNotchHeight(getContext())), 0, 0);
            }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5609).isSupported) {
            return;
        }
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            String multiPublisherType = args.getString("owner_key", "");
            extraInfo = args.getString("", "");
            String entrance = "";
            // A missing, empty or non-JSON extra, or one without an entrance key, throws here and
            // leaves entrance empty.
            try {
                JSONObject jsonObject = new JSONObject(extraInfo);
                entrance = jsonObject.getString("entrance");
            } catch (Exception e) {
            }
            editImageEventLogger.setMultiPublisherType(multiPublisherType);
            editImageEventLogger.setEntrance(entrance);
            editImageEventLogger.onEventImagePreviewEnter();
        }
    }

    /**
     * The flag is inverted: true sets editToolsLayout to GONE and false makes it VISIBLE.
     */
    private void setEditToolsVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5618).isSupported) {
            return;
        }
        SafeToastUtils.setVisibilitySafe(editToolsLayout, visible ? View.GONE : View.VISIBLE);
    }

    /**
     * True only when editToolsLayout exists and is VISIBLE; the pager click passes this to
     * setEditToolsVisible to flip the layout.
     */
    public boolean isBelowMinCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5620);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return editToolsLayout!= null && editToolsLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setToolsAlpha(boolean fade) {
        if (PatchProxy.proxy(new Object[]{new Byte(fade ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5625).isSupported) {
            return;
        }
        super.setToolsAlpha(fade);
        // After the superclass handles its own tools, fade true makes the edit tools fully opaque
        // and false makes them fully transparent.
        if (fade) {
            if(editToolsLayout != null) {
                editToolsLayout.setAlpha(1.0f);
            }
        } else {
            if(editToolsLayout != null) {
                editToolsLayout.setAlpha(0.0f);
            }
        }
    }

    @Override
    public void finishWithResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5627).isSupported) {
            return;
        }
        // Runs onBeforeFinish, and with it the exit event, after the superclass has handled the
        // result.
        super.finishWithResult();
        onBeforeFinish();
    }

    /**
     * Returns the image view of the pager's current page holder, or null when there is no current
     * holder.
     */
    private BaseImageView isBoldTypefaceBrand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5611);
        if (result.isSupported) {
            return (BaseImageView) result.result;
        }
        BaseThumbPreviewFragment.PageHolder pageItem = pagerAdapter.getCurrentPageHolder();
        if (pageItem == null) {
            return null;
        }
        return pageItem.imageView;
    }

    /**
     * 获取当前页已经加载的图片.
     *
     * @return 当前已经加载的图片, 没有则返回 null.
     */
    public Bitmap finishPreview() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5619);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Returns null when there is no current holder, no image view or no drawable; otherwise it
        // returns a new bitmap drawn from that drawable.
        BaseThumbPreviewFragment.PageHolder pageItem = pagerAdapter.getCurrentPageHolder();
        if (pageItem == null) {
            return null;
        }
        BaseImageView imageView = pageItem.imageView;
        if (imageView == null) {
            return null;
        }
        return drawableToBitmap(imageView.getDrawable());
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 5623);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        if (drawable == null) {
            return null;
        }
        try {
            // The intrinsic size sets the bitmap size; a drawable without one reports -1,
            // createBitmap throws, and the catch turns that into a null return.
            int wPX = drawable.getIntrinsicWidth();    //获取drawable固定宽度值
            int hPX = drawable.getIntrinsicHeight();     //获取drawable固定高度值
            // Translucent drawables get ARGB_8888 to keep alpha, while opaque ones use RGB_565 at
            // half the memory per pixel.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(wPX, hPX, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, wPX, hPX);
            drawable.draw(canvas);
        } catch (Throwable e) {
        }
        return bitmap;
    }

    @Override
    public void onBeforeFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5612).isSupported) {
            return;
        }
        super.onBeforeFinish();
        // After at least one edit, the publisher type is cleared only when ImageEditHelper is
        // enabled, and the exit event carries "1"; with no edits it is always cleared and the
        // event carries "0".
        if (editImageCount > 0) {
            if (ImageEditHelper.isEnabled()) {
                ImageEditHelper.setPublisherTypeSafe("");
            }
            editImageEventLogger.onEventImagePreviewExit("1");
        } else {
            ImageEditHelper.setPublisherTypeSafe("");
            editImageEventLogger.onEventImagePreviewExit("0");
        }
    }

    @Override
    public void onImageDeleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5628).isSupported) {
            return;
        }
        super.onImageDeleted();
        // Same branching as onBeforeFinish, reported through the delete event instead of the exit
        // event.
        if (editImageCount > 0) {
            if (ImageEditHelper.isEnabled()) {
                ImageEditHelper.setPublisherTypeSafe("");
            }
            editImageEventLogger.onEventImageDeleteButtonClick("1");
        } else {
            ImageEditHelper.setPublisherTypeSafe("");
            editImageEventLogger.onEventImageDeleteButtonClick("0");
        }
    }

    @Override
    public void onPageChanged(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5621).isSupported) {
            return;
        }
        super.onPageChanged(position);
        // Positions at or past the adapter's count are skipped, so getItem is never asked for
        // them.
        if (position < pagerAdapter.getCount()) {
            showShareSheet(position);
        }
    }

    /**
     * 根据当前图片是否可编辑显示编辑按钮.
     */
    public void showShareSheet(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5624).isSupported) {
            return;
        }
        // Items that are not Image keep show false, which hides the button.
        boolean show = false;
        Object item = pagerAdapter.getItem(position);
        if (item instanceof Image) {
            Image image = (Image) item;
                show = pagerAdapter.canEdit(image);
        }
        if (btnEditImage != null) {
            if (show) {
                btnEditImage.setVisibility(View.VISIBLE);
            } else {
                btnEditImage.setVisibility(View.GONE);
            }
        }
    }

    @Subscriber
    public void onEvent(ImageCropResult data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5614).isSupported) {
            return;
        }
        // Only selected results are applied; the view is set to null before the held bitmap so it
        // rebinds even if the same bitmap object was already shown.
        if (data != null && data.isSelected) {
            Bitmap bitmap = PreviewHolder.getBitmap();
            if (bitmap != null && !bitmap.isRecycled() && isBoldTypefaceBrand() != null) {
                isBoldTypefaceBrand().setImageBitmap(null);
                isBoldTypefaceBrand().setImageBitmap(bitmap);
            }
            String imageUrl = data.url;
            if (imageUrl != null) {
                editImageCount ++;
                try {
                    // selectedOriginImages is updated by value: the first entry equal to the
                    // current selected URL is replaced, and a missing list, missing entry or bad
                    // position is skipped without error.
                    String originImageUrl = selectedImages.get(currentPosition);
                    if (selectedOriginImages != null) {
                        int index = selectedOriginImages.indexOf(originImageUrl);
                        if (index >= 0) {
                            selectedOriginImages.set(index, imageUrl);
                        }
                    }
                } catch (Exception e) {
                }
                // The pre-edit URL is read before the lists are overwritten, so the attachment
                // record built below can point back to it.
                String attachmentImage = images.get(currentPosition);
                images.set(currentPosition, imageUrl);
                selectedImages.set(currentPosition, imageUrl);
                Image image = ImageUtilsKt.toImage(imageUrl);
                pages.set(currentPosition, image);
                pagerAdapter.updateImage(image);
                refreshPages();

                AlbumHelper.ImageInfo info = new AlbumHelper.ImageInfo();
                info.setImagePath(imageUrl);
                JSONObject edit = new JSONObject();
                try {
                    edit.put("", true);
                    // If no attachment is known for the pre-edit URL, that URL becomes its own
                    // origin; otherwise the attachment's origin image is carried forward.
                    ImageAttachment originalImage = findAttachment(attachmentImage);
                    info.setFromImage(attachmentImage);
                    if (originalImage == null) {
                        info.setOriginImage(attachmentImage);
                    } else {
                        info.setOriginImage(originalImage.getOriginImage());
                    }
                } catch (Exception e) {
                }
                info.extra = edit.toString();
                // Keyed by position, so a second edit of the same page replaces the earlier
                // record.
                attachmentImageMap.put(currentPosition, info);
            }
        }
    }

    private void openImageEditor(Image image) {
        if (PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 5608).isSupported) {
            return;
        }
        Uri uri = null;
        // local_uri takes precedence over url, and an image with neither is not opened.
        if (!TextUtils.isEmpty(image.local_uri)) {
            uri = Uri.parse(image.local_uri);
        } else if (!TextUtils.isEmpty(image.url)) {
            uri = Uri.parse(image.url);
        }
        if (uri == null) {
            return;
        }
        CropImageLauncher imageEditorLauncher = new CropImageLauncher();
        imageEditorLauncher.setActivity(getActivity());
        imageEditorLauncher.setImageUri(uri);
        imageEditorLauncher.launch();
        // PreviewHolder is cleared after launch because this path passes the image by URI, not
        // through a held bitmap.
        PreviewHolder.clear();
    }
}

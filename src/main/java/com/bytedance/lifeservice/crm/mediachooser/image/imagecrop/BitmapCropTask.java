package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

/**
 * Asynchronous task used to crop a bitmap out of UI thread.
 */
public final class BitmapCropTask extends AsyncTask<Void, Void, BitmapCropTask.CropResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** Use a WeakReference to ensure the view can be garbage collected */
    private final WeakReference<CropImageView> viewRef;
    /** Use a WeakReference to ensure the Context can be garbage collected */
    private final WeakReference<Context> contextRef;

    // if Bitmap given so use it, otherwise use Uri to load bitmap

    /** The bitmap to crop */
    private final Bitmap sourceBitmap;
    /** The Android URI of the image to crop. */
    private final Uri sourceUri;
    /** The required cropping points */
    private final float[] cropPoints;
    /** the degrees the image is rotated */
    private final int rotation;
    /** is the image flipped horizontally */
    private final boolean flipHorizontally;
    /** is the image flipped vertically */
    private final boolean flipVertically;
    private final int aspectRatioX;
    private final int aspectRatioY;
    /** the original width of the image, 0 when cropping a given bitmap */
    private final int orgWidth;
    /** the original height of the image, 0 when cropping a given bitmap */
    private final int orgHeight;
    /** optional width option to scale the cropped image. */
    private final int reqWidth;
    /** optional height option to scale the cropped image. */
    private final int reqHeight;
    /** is cropping fixed aspect ratio */
    private final boolean fixAspectRatio;
    private final CropImageView.RequestSizeOptions requestSizeOptions;
    /** target uri to save the cropped image to */
    private final Uri saveUri;
    /** the compression format to use when writting the image */
    private final Bitmap.CompressFormat compressFormat;
    /** the quality (if applicable) to use when writing the image */
    private final int compressQuality;

    /**
     * Crop image task fot given bitmap.
     */
    BitmapCropTask(CropImageView cropImageView, Bitmap bitmap, float[] cropPoints, int degreesRotated, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight, boolean flipHorizontally, boolean flipVertically, CropImageView.RequestSizeOptions options, Uri saveUri, Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality) {
        this.viewRef = new WeakReference<>(cropImageView);
        this.contextRef = new WeakReference<Context>(cropImageView.getContext());
        this.sourceBitmap = bitmap;
        this.cropPoints = cropPoints;
        this.sourceUri = null;
        this.rotation = degreesRotated;
        this.flipHorizontally = flipHorizontally;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.flipVertically = flipVertically;
        this.fixAspectRatio = fixAspectRatio;
        this.requestSizeOptions = options;
        this.saveUri = saveUri;
        this.compressFormat = saveCompressFormat;
        this.compressQuality = saveCompressQuality;
        this.orgWidth = 0;
        this.orgHeight = 0;
    }

    /**
     * Crop image task fot given Android URI.
     */
    BitmapCropTask(CropImageView cropImageView, Uri imageUri, float[] cropPoints, int degreesRotated, int orgWidth, int orgHeight, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight, boolean flipHorizontally, boolean flipVertically, CropImageView.RequestSizeOptions options, Uri saveUri, Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality) {
        this.viewRef = new WeakReference<>(cropImageView);
        this.contextRef = new WeakReference<Context>(cropImageView.getContext());
        this.sourceUri = imageUri;
        this.cropPoints = cropPoints;
        this.rotation = degreesRotated;
        this.flipHorizontally = flipHorizontally;
        this.orgWidth = orgWidth;
        this.orgHeight = orgHeight;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.flipVertically = flipVertically;
        this.fixAspectRatio = fixAspectRatio;
        this.requestSizeOptions = options;
        this.saveUri = saveUri;
        this.compressFormat = saveCompressFormat;
        this.compressQuality = saveCompressQuality;
        this.sourceBitmap = null;
    }

    /**
     * Crop the image in the background.<br>
     * Accepts no parameters.<br>
     *
     * @return the crop result
     */
    @Override
    public CropResult doInBackground(Void... params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 5263);
        if(proxy.isSupported){
            return (CropResult) proxy.result;
        }
        try {
            Context context = contextRef.get();
            if (context == null) {
                return null;
            }
            if (!isCancelled()) {
                BitmapUtils.CropOutput cropOutput;
                if (sourceUri != null) {
                    cropOutput = BitmapUtils.cropBitmapFromUri(
                            context,
                            sourceUri,
                            cropPoints,
                            rotation,
                            orgWidth,
                            orgHeight,
                            fixAspectRatio,
                            aspectRatioX,
                            aspectRatioY,
                            reqWidth,
                            reqHeight,
                            flipHorizontally,
                            flipVertically);
                } else if (sourceBitmap != null) {
                    cropOutput = BitmapUtils.cropBitmap(
                            sourceBitmap,
                            cropPoints,
                            rotation,
                            fixAspectRatio,
                            aspectRatioX,
                            aspectRatioY,
                            flipHorizontally,
                            flipVertically);
                } else {
                    return new CropResult(null, 1);
                }

                Bitmap bitmap = BitmapUtils.resizeBitmap(cropOutput.bitmap, reqWidth, reqHeight, requestSizeOptions);
                if (saveUri == null) {
                    // no save uri so return the cropped result bitmap
                    return new CropResult(bitmap, cropOutput.sampleSize);
                } else {
                    BitmapUtils.writeBitmapToUri(
                            context,
                            bitmap,
                            saveUri,
                            compressFormat,
                            compressQuality);

                    return new CropResult(saveUri, bitmap, cropOutput.sampleSize);
                }
            }

            return null;
        } catch (Exception e) {
            return new CropResult(e, saveUri != null);
        }
    }

    /**
     * Once the image is cropped send the result to the view, otherwise
     * recycle the cropped bitmap.<br>
     * Runs on UI thread.
     */
    @Override
    public void onPostExecute(CropResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5264);
        if(proxy.isSupported){
            return;
        }
        boolean shouldRecycleResult = true;
        if (result != null) {
            if (!isCancelled()) {
                CropImageView v = viewRef.get();
                if (v != null) {
                    shouldRecycleResult = false;
                    v.onCropResult(result);
                }
            }

            if (shouldRecycleResult && result.bitmap != null) {
                try {
                    result.bitmap.recycle();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * The result of BitmapCropTask async loading.
     */
    static final class CropResult {

        /** The decoded bitmap data */
        public final Bitmap bitmap;

        /** The streamed URI of the bitmap data */
        public final Uri uri;

        /** The error that occurred during async bitmap cropping. */
        final Exception error;

        /** Is the cropped image saved (or to be saved) to a uri */
        final boolean isSave;

        final int sampleSize;

        CropResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = null;
            error = null;
            isSave = false;
            this.sampleSize = sampleSize;
        }

        CropResult(Uri uri, Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = null;
            this.isSave = true;
            this.sampleSize = sampleSize;
        }

        CropResult(Exception error, boolean isSave) {
            this.bitmap = null;
            this.uri = null;
            this.error = error;
            this.isSave = isSave;
            this.sampleSize = 1;
        }
    }
}

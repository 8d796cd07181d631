/*
 * Shows a bitmap under a draggable crop window and turns the window back into bitmap coordinates.
 * applyImageMatrix builds one matrix that centres, turns, flips and scales the bitmap into the
 * frame left by the overlay margins. It then gives the resulting image rectangle to the overlay as
 * its bounds and resets the window when asked. getCropPoints runs the window corners back through
 * the inverse of that matrix. saveCroppedImageAsync hands those points, with the turn, flips and
 * ratio, to a background task whose result returns through onCropResult to the complete listener.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The crop view of the crop screens: the image fitted between the overlay margins (rotated and
 * flipped as asked) under a {@link CropOverlayView} whose window the user drags; the crop of the
 * window is cut out of the bitmap by a {@link BitmapCropTask}.
 */
public class CropImageView extends FrameLayout {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }

    /** How the cropped bitmap is fitted to the requested width and height. */
    public enum RequestSizeOptions {
        NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropImageResult result);
    }

    /** Told after the crop changes, and when a drag of the window starts and ends. */
    public interface OnCropingListener {
        void onCropEnabledChanged(boolean cropEnabled);

        void onCropStart();

        void onCropEnd();
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** The outcome of a crop: the written uri and bitmap, or the error. */
    public static class CropImageResult {
        private final Bitmap bitmap;
        private final Uri uri;
        private final Exception error;
        private final int sampleSize;

        CropImageResult(Bitmap bitmap, Uri uri, Exception error, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
            this.sampleSize = sampleSize;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public int getSampleSize() {
            return sampleSize;
        }
    }

    private final ImageView imageView;
    private final CropOverlayView cropOverlayView;
    private final Matrix imageMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private CropImageOptions options = new CropImageOptions();
    private Bitmap bitmap;
    private Uri loadedImageUri;
    private int degreesRotated;
    private boolean flipHorizontally;
    private boolean flipVertically;
    private boolean fixAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private int maxScale = 1;
    private OnCropImageCompleteListener onCropImageCompleteListener;
    private OnCropingListener onCropingListener;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // The MATRIX scale type makes imageMatrix alone decide where the bitmap is drawn, so the
        // image and the window bounds always come from the same matrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the image view, the overlay draws on top of it and sees touches first.
        cropOverlayView = new CropOverlayView(context);
        // The same options object is passed, so the bounds the overlay writes into it are the ones
        // this view holds.
        cropOverlayView.setOptions(options);
        cropOverlayView.setListener(new CropOverlayView.CropWindowListener() {
            @Override
            public void onCropWindowChanged(boolean inProgress) {
                if (onCropingListener == null) {
                    return;
                }
                if (inProgress) {
                    onCropingListener.onCropStart();
                } else {
                    onCropingListener.onCropEnd();
                    onCropingListener.onCropEnabledChanged(true);
                }
            }
        });
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public void setOnCropingListener(OnCropingListener listener) {
        onCropingListener = listener;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A bitmap set directly has no source uri, so getImageUri returns null afterwards.
        loadedImageUri = null;
        degreesRotated = 0;
        flipHorizontally = false;
        flipVertically = false;
        imageView.setImageBitmap(bitmap);
        // Before the first layout the view has no size and this does nothing. Once the view has a
        // size, onSizeChanged applies the matrix and places the window.
        applyImageMatrix(true);
    }

    public Uri getImageUri() {
        return loadedImageUri;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        setFixedAspectRatio(true);
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        // The ratio is X over Y as a float, so 16 and 9 give about 1.78 units of width per unit of
        // height.
        cropOverlayView.setAspectRatio(fixAspectRatio, (float) aspectRatioX / aspectRatioY);
        resetCropWindow();
        notifyCropChanged();
    }

    /** Back to the unrotated, unflipped image with the window of the given ratio ({0, 0} or null: free). */
    public void setRatioPresets(int[] ratio) {
        degreesRotated = 0;
        flipHorizontally = false;
        flipVertically = false;
        // The window is not reset here because the setAspectRatio or setFixedAspectRatio call just
        // after resets it anyway, at the new ratio.
        applyImageMatrix(false);
        if (ratio != null && ratio.length >= 2 && ratio[0] > 0 && ratio[1] > 0) {
            setAspectRatio(ratio[0], ratio[1]);
        } else {
            setFixedAspectRatio(false);
        }
    }

    /**
     * Turns the image by the degrees (negative: counter-clockwise) and resets the window. The ratio
     * stays; the crop screen switches its checked ratio to the turned one where its ratio flag allows.
     */
    public void rotateImage(int degrees, int ratioFlag) {
        if (bitmap == null) {
            return;
        }
        // Keeps the sum in 0..359 even for negative turns. Example: from 0, a turn of -90 gives
        // -90 % 360 = -90; adding 360 gives 270, and 270 % 360 stays 270.
        degreesRotated = ((degreesRotated + degrees) % 360 + 360) % 360;
        applyImageMatrix(true);
        notifyCropChanged();
    }

    public void flipImageHorizontally() {
        flipHorizontally = !flipHorizontally;
        // Flipping keeps the window where it is unless the window is no longer valid.
        applyImageMatrix(false);
        notifyCropChanged();
    }

    public int getRotatedDegrees() {
        return degreesRotated;
    }

    /** The crop is at its default: no turn or flip and the window where the last reset put it. */
    public boolean isCropAtDefault() {
        // The window test compares exact float coordinates with the last reset, so a window
        // dragged away and back counts as default only if every edge matches exactly.
        return degreesRotated == 0 && !flipHorizontally && !flipVertically && cropOverlayView.isWindowAtDefault();
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
    }

    public void configureOverlay(boolean showBorder, boolean banMask, float cornerLength) {
        cropOverlayView.configure(showBorder, banMask, cornerLength);
    }

    public void setCropOverlayViewEnabled(boolean enabled) {
        cropOverlayView.setEnabled(enabled);
    }

    public void resetCropWindow() {
        cropOverlayView.resetCropWindow();
    }

    /** The crop window, in view coordinates. */
    public RectF getCropOverlayRect() {
        return cropOverlayView.getCropWindowRect();
    }

    /** Where the image shows, in view coordinates; null with no image. */
    public RectF getImageRect() {
        return bitmap == null ? null : new RectF(imageRect);
    }

    /** The corners of the crop window in the coordinates of the source bitmap. */
    public float[] getCropPoints() {
        RectF window = cropOverlayView.getCropWindowRect();
        // The corners go clockwise on screen, starting at top-left, as x, y pairs.
        float[] points = {window.left, window.top, window.right, window.top,
                window.right, window.bottom, window.left, window.bottom};
        Matrix inverse = new Matrix();
        // Inverting the matrix undoes the centring, turn, flip and scale, so the mapped points
        // land in the unturned bitmap's pixels. After a turn the list starts at a different bitmap
        // corner, and after a flip it runs the other way round.
        imageMatrix.invert(inverse);
        inverse.mapPoints(points);
        return points;
    }

    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        return BitmapUtils.getRectFromPoints(getCropPoints(), bitmap.getWidth(), bitmap.getHeight(), degreesRotated,
                fixAspectRatio, aspectRatioX, aspectRatioY);
    }

    public Rect getWholeImageRect() {
        return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Crops in the background, writes the crop to saveUri and tells the complete listener. */
    public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality,
                                      int reqWidth, int reqHeight, RequestSizeOptions requestSizeOptions) {
        if (bitmap == null) {
            return;
        }
        // The crop points, turn, flips and ratio are taken now, so later changes to the view do
        // not affect a crop already started. THREAD_POOL_EXECUTOR lets several crops run at once
        // rather than one after another.
        new BitmapCropTask(this, bitmap, getCropPoints(), degreesRotated, fixAspectRatio, aspectRatioX, aspectRatioY,
                reqWidth, reqHeight, flipHorizontally, flipVertically, requestSizeOptions, saveUri,
                saveCompressFormat, saveCompressQuality).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copies the task's result into the public result type; if no complete listener is set, the
     * result is dropped.
     */
    void onCropResult(BitmapCropTask.CropResult result) {
        if (onCropImageCompleteListener != null) {
            onCropImageCompleteListener.onCropImageComplete(this,
                    new CropImageResult(result.bitmap, result.uri, result.error, result.sampleSize));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the frame, so the image is refitted and the window put back to its
        // default.
        applyImageMatrix(true);
    }

    private void notifyCropChanged() {
        if (onCropingListener != null) {
            onCropingListener.onCropEnabledChanged(true);
        }
    }

    /** Fits the turned and flipped bitmap between the overlay margins, centred. */
    private void applyImageMatrix(boolean resetWindow) {
        // Without a bitmap or a laid-out size there is nothing to fit, and a zero size would give
        // a zero scale.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF frame = new RectF(CropOverlayView.sideMargin, CropOverlayView.topMargin,
                getWidth() - CropOverlayView.sideMargin, getHeight() - CropOverlayView.bottomMargin);
        // At 90 or 270 degrees the bitmap's width and height swap on screen, so the fit uses the
        // swapped pair.
        boolean turned = degreesRotated % 180 != 0;
        float width = turned ? bitmap.getHeight() : bitmap.getWidth();
        float height = turned ? bitmap.getWidth() : bitmap.getHeight();
        // Example: a 4000 by 3000 bitmap turned 90 degrees fits into a 1000 by 1000 frame as 3000
        // by 4000. The scale is min(1000/3000, 1000/4000) = 0.25, so it shows as 750 by 1000.
        float scale = Math.min(frame.width() / width, frame.height() / height);
        imageMatrix.reset();
        // The order matters. Moving the bitmap centre to the origin first makes the turn and the
        // negative flip scales act about the centre, and the last step moves that centre onto the
        // frame centre.
        imageMatrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        imageMatrix.postRotate(degreesRotated);
        imageMatrix.postScale(flipHorizontally ? -scale : scale, flipVertically ? -scale : scale);
        imageMatrix.postTranslate(frame.centerX(), frame.centerY());
        imageView.setImageMatrix(imageMatrix);
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Mapping the full bitmap gives the on-screen rectangle of the turned image, which becomes
        // the window bounds.
        imageMatrix.mapRect(imageRect);
        cropOverlayView.setBounds(imageRect, getWidth(), getHeight());
        // An invalid window is reset even when resetWindow is false.
        if (resetWindow || !CropOverlayView.Companion.isValidRect(cropOverlayView.getCropWindowRect())) {
            cropOverlayView.resetCropWindow();
        }
    }
}

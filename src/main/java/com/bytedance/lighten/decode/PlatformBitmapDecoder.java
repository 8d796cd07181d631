/*
 * Decodes an encoded image into a static bitmap through the pipeline's platform decoder, applies
 * the options' bitmap transformation in place, and wraps the result with the image's rotation
 * angle and EXIF orientation.
 */
package com.bytedance.lighten.decode;

import android.graphics.Bitmap;
import android.os.Build;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.transformation.BitmapTransformation;

public class PlatformBitmapDecoder implements ImageDecoder {
    private void applyTransform(BitmapTransformation transformation, CloseableReference<Bitmap> closeableReference) {
        if (transformation != null) {
            Bitmap bitmap = (Bitmap) closeableReference.get();
            // Marking the bitmap as having alpha first keeps the pixels the transformation makes
            // transparent; setHasAlpha exists from API level 12.
            if (Build.VERSION.SDK_INT >= 12 && transformation.modifiesTransparency()) {
                bitmap.setHasAlpha(true);
            }
            transformation.transform(bitmap);
        }
    }

    @Override
    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions imageDecodeOptions) {
        // Passes the options' bitmap config and sRGB flag; the null region argument decodes the
        // whole image.
        CloseableReference<Bitmap> reference = ImagePipelineFactory.getInstance().getPlatformDecoder().decodeFromEncodedImageWithColorSpace(encodedImage, imageDecodeOptions.bitmapConfig, null, imageDecodeOptions.transformToSRGB);
        try {
            applyTransform(imageDecodeOptions.bitmapTransformation, reference);
            // The wrapped result is always tagged FULL_QUALITY.
            return new CloseableStaticBitmap(reference, ImmutableQualityInfo.FULL_QUALITY, encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
        } finally {
            // CloseableStaticBitmap takes its own clone of the reference, so this local one is
            // closed on every path, including a throwing transformation.
            reference.close();
        }
    }
}

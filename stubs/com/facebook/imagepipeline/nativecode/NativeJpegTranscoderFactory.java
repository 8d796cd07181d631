// Stand-in for Fresco's native JPEG transcoder factory (its native transcoder module, over a native
// JPEG library absent here): Fresco loads it by name when native code is on; it makes no transcoder,
// so Fresco's own Java transcoder (SimpleImageTranscoder) resizes and rotates instead.
package com.facebook.imagepipeline.nativecode;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.transcoder.ImageTranscoder;
import com.facebook.imagepipeline.transcoder.ImageTranscoderFactory;

public class NativeJpegTranscoderFactory implements ImageTranscoderFactory {
    public NativeJpegTranscoderFactory(int maxBitmapSize, boolean useDownSamplingRatio, boolean ensureTranscoderLibraryLoaded) {
    }

    @Override
    public ImageTranscoder createImageTranscoder(ImageFormat imageFormat, boolean isResizingEnabled) {
        // Null for every format; Fresco's own factory gives a NativeJpegTranscoder for JPEG.
        return null;
    }
}

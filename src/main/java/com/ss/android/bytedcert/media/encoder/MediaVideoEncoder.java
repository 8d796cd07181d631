/*
 * Turns RGBA frames into YUV420 for an H.264 (video/avc) MediaCodec encoder and passes them to
 * BaseEncoder.encode. prepare finds an encoder, configures it for constant bitrate and starts it,
 * and only then is the color format fixed. encode rewrites one reused buffer in that color format,
 * either semi-planar (NV12) or planar (I420). frameRate and colorFormat are static, so each
 * constructor and each call to findEncoderForType change them for every instance. Each method
 * first asks PatchProxy, and when the proxy reports isSupported its result replaces the method
 * body.
 */
package com.ss.android.bytedcert.media.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.CertLogManager;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 音视频编码
 */
public class MediaVideoEncoder extends BaseEncoder {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Static, so the fps of the most recently constructed encoder applies to all instances in
     * computeBitrate and prepare.
     */
    private static int frameRate = 15;

    // parameters for recording; updated by findEncoderForType
    private static int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;

    private final int width;
    private final int height;
    /**
     * Reused output buffer for every frame. Its size is width*height*3/2: for 640x480 that is
     * 307200 luma bytes plus 153600 chroma bytes, 460800 in all.
     */
    private byte[] yuv;

    /**
     * Only membership is checked. The codec's own ordering of color formats decides which one is
     * picked.
     */
    protected static int[] supportedColorFormats = new int[]{
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
    };

    public MediaVideoEncoder(MuxerWrapper muxer, Listener listener, int width, int height, int fps) {
        super(muxer, listener);
        CertLogManager.debug("MediaRecorder", "MediaVideoEncoder: ");
        this.width = width;
        this.height = height;
        this.yuv = new byte[width * height * 3 / 2];
        frameRate = fps;
    }

    @Override
    public void encode(ByteBuffer buffer, int length, long presentationTimeUs) {
        if (PatchProxy.proxy(new Object[]{buffer, length, presentationTimeUs}, this, quickRedirect, false, 11764).isSupported) {
            return;
        }

        // A null buffer skips conversion and goes to the base class as is.
        if (buffer == null) {
            super.encode(buffer, length, presentationTimeUs);
        } else {
            // Needs an array-backed buffer holding at least width*height*4 RGBA bytes. The same
            // yuv array is overwritten on every call.
            fillYuvBuffer(buffer.array());
            super.encode(ByteBuffer.wrap(yuv), yuv.length, presentationTimeUs);
        }
    }

    private void fillYuvBuffer(byte[] buffer) {
        if (PatchProxy.proxy(new Object[]{buffer}, this, quickRedirect, false, 11765).isSupported) {
            return;
        }

        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                convertRgbaToNv12(yuv, buffer, width, height);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                convertRgbaToI420(yuv, buffer, width, height);
                break;
        }
    }

    @Override
    public void prepare() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11762).isSupported) {
            return;
        }

        // State is reset before the codec search. If no codec is found, the method returns with no
        // encoder started and no listener call.
        trackIndex = -1;
        isRecording = false;
        isEos = false;

        // Also sets the static colorFormat, so it must run before the format is built on the next
        // lines.
        final MediaCodecInfo videoCodecInfo = findEncoderForType("video/avc");
        if (videoCodecInfo == null) {
            CertLogManager.error("MediaRecorder", "Unable to find an appropriate codec for video/avc");
            return;
        }
        final MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, computeBitrate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // Only an Integer setting is used. Any other type or a missing value falls back to 15,
        // which MediaFormat reads as seconds between key frames.
        Object value = InitParamHolder.getInstance().getResolver().getSetting("video_record_params_frame_interval");
        if (value instanceof Integer) {
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, (int) value);
        } else {
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 15);
        }
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        // An IOException from codec creation propagates to the caller of prepare.
        encoder = MediaCodec.createByCodecName(videoCodecInfo.getName());
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();

        if (listener != null) {
            // Listener failures are logged and swallowed, so the codec stays started.
            try {
                listener.onPrepared(this);
            } catch (final Exception ignored) {
                CertLogManager.debug("MediaRecorder", "prepare:", ignored);
            }
        }
    }

    @Override
    public void stopEncoder() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11767).isSupported) {
            return;
        }
        super.stopEncoder();
    }

    private int computeBitrate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11766);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // Bits per pixel, which any Number setting overrides. With 15 fps, 640x480 and 0.06 the
        // bitrate is 15*640*480*0.06 = 276480 bps, logged as about 0.26 Mbps.
        float bpp = 0.06f;
        Object value = InitParamHolder.getInstance().getResolver().getSetting("video_record_params_bitrate_factor");
        if (value instanceof Number) {
            bpp = ((Number) value).floatValue();
        }
        int bitrate = (int) (frameRate * width * height * bpp);
        CertLogManager.debug("MediaRecorder", String.format("bitrate=%5.2f[Mbps]", bitrate / 1024f / 1024f));
        return bitrate;
    }

    public static final MediaCodecInfo findEncoderForType(final String mimeType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mimeType}, null, quickRedirect, true, 11761);
        if (proxy.isSupported) {
            return (MediaCodecInfo) proxy.result;
        }

        // Scans codecs in list order and returns the first encoder that lists the MIME type
        // (ignoring case) and offers a supported color format. An encoder with no supported format
        // is skipped. Returns null with colorFormat unchanged when none matches.
        final int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            // find the first video encoder that supports the mimeType and set colorFormat.
            if (codecInfo.isEncoder()) {
                final String[] mediaTypes = codecInfo.getSupportedTypes();
                for (int j = 0; j < mediaTypes.length; j++) {
                    if (mediaTypes[j].equalsIgnoreCase(mimeType)) {
                        // find the first color format video encoder that matches color format
                        final int format = selectColorFormat(codecInfo, mimeType);
                        if (format > 0) {
                            colorFormat = format;
                            return codecInfo;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * select color format available on specific codec
     *
     * @return 0 if no colorFormat is matched
     */
    public static final int selectColorFormat(final MediaCodecInfo codecInfo, final String mimeType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codecInfo, mimeType}, null, quickRedirect, true, 11763);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        int result = 0;
        final MediaCodecInfo.CodecCapabilities caps;
        try {
            // The priority is raised only for the capability query. The finally block resets it to
            // NORM_PRIORITY whatever it was before.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            caps = codecInfo.getCapabilitiesForType(mimeType);
        } finally {
            Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        }
        int colorFormat;
        // Returns the first entry in the codec's list that appears in supportedColorFormats, or 0
        // when none does.
        for (int i = 0; i < caps.colorFormats.length; i++) {
            colorFormat = caps.colorFormats[i];
            if (isSupportedColorFormat(colorFormat)) {
                if (result == 0) {
                    result = colorFormat;
                }
                break;
            }
        }
        if (result == 0) {
            CertLogManager.error("MediaRecorder", "couldn't find a good color format for " + codecInfo.getName() + " / " + mimeType);
        }
        return result;
    }

    /**
     * @param colorFormat color format
     * @return true if this class supports specific color format
     */
    private static final boolean isSupportedColorFormat(final int colorFormat) {
        // A null supportedColorFormats array counts as empty, so no format matches.
        final int n = supportedColorFormats != null ? supportedColorFormats.length : 0;
        for (int i = 0; i < n; i++) {
            if (supportedColorFormats[i] == colorFormat) {
                return true;
            }
        }
        return false;
    }

    // RGBA to semi-planar YUV420: Y plane followed by interleaved chroma
    private void convertRgbaToNv12(byte[] yuvOut, byte[] rgba, int width, int height) {
        if (PatchProxy.proxy(new Object[]{yuvOut, rgba, width, height}, this, quickRedirect, false, 11760).isSupported) {
            return;
        }

        // NV12 layout: a Y plane of width*height bytes, then U,V byte pairs starting at offset
        // width*height.
        int yIndex = 0;
        int uvIndex = width * height;

        // k is the running pixel index j*width+i. Chroma is sampled only on even rows at even k,
        // which for an even width means every other column. That gives one U,V pair per 2x2 block.
        for (int j = 0, k = 0; j < height; j++) {
            for (int i = 0; i < width; i++, k++) {
                // Each pixel takes 4 bytes and alpha is ignored. The & 0xff turns signed bytes
                // into 0..255.
                int R = rgba[4 * k + 0] & 0xff;
                int G = rgba[4 * k + 1] & 0xff;
                int B = rgba[4 * k + 2] & 0xff;

                // Fixed-point BT.601 limited-range luma, where +128 rounds before the shift. White
                // (255,255,255) gives (56100+128)>>8 = 219, plus 16 = 235; black gives 16.
                yuvOut[yIndex++] = clampLuma(((66 * R + 129 * G + 25 * B + 128) >> 8) + 16);

                if (j % 2 == 0 && k % 2 == 0) {
                    // Chroma comes from the single top-left pixel of each block, with no
                    // averaging. For white, U = (0+128)>>8 + 128 = 128.
                    yuvOut[uvIndex++] = clampChroma(((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128);
                    yuvOut[uvIndex++] = clampChroma(((112 * R - 94 * G - 18 * B + 128) >> 8) + 128);
                }
            }
        }
    }

    // RGBA to planar YUV420: Y plane, then U plane, then V plane
    private void convertRgbaToI420(byte[] yuvOut, byte[] rgba, int width, int height) {
        if (PatchProxy.proxy(new Object[]{yuvOut, rgba, width, height}, this, quickRedirect, false, 11768).isSupported) {
            return;
        }

        int yIdx = 0;
        // I420 layout: U plane at width*height and V plane a quarter plane later. For 640x480, U
        // starts at 307200 and V at 384000.
        int uIdx = width * height;
        int vIdx = uIdx + uIdx / 4;

        for (int j = 0, k = 0; j < height; j++) {
            for (int i = 0; i < width; i++, k++) {
                int R = rgba[4 * k + 0] & 0xff;
                int G = rgba[4 * k + 1] & 0xff;
                int B = rgba[4 * k + 2] & 0xff;
                yuvOut[yIdx++] = clampLuma(((66 * R + 129 * G + 25 * B + 128) >> 8) + 16);

                if (j % 2 == 0 && k % 2 == 0) {
                    // V and U have separate indexes, so writing V first does not affect the U
                    // plane.
                    yuvOut[vIdx++] = clampChroma(((112 * R - 94 * G - 18 * B + 128) >> 8) + 128);
                    yuvOut[uIdx++] = clampChroma(((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128);
                }
            }
        }
    }

    public byte clampLuma(int x) {
        // Limits luma to 16..255 before narrowing to a byte, so 255 is stored as the bit pattern
        // 0xFF.
        return (byte) (x < 16 ? 16 : Math.min(x, 255));
    }

    public byte clampChroma(int x) {
        // Limits chroma to 0..255 before the byte cast.
        return (byte) (x < 0 ? 0 : Math.min(x, 255));
    }

}

/*
 * Plays short prompt sounds from app assets through a SoundPool limited to one stream. The first
 * play of a file name only starts loading it and caches the sample id, and the load-complete
 * listener then plays it. Later plays of that name use the cached id directly. Both paths record
 * the new stream in lastStreamId, which stop uses. release frees the pool and empties the cache.
 * getDurationMs is separate from the pool and reads an asset's duration from its metadata.
 */
package com.ss.android.bytedcert.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.SoundPool;
import android.os.Build;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 提示音
 */
public class AudioPrompter {
    /**
     * When PatchProxy reports isSupported for a method, its result replaces that method's body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private final SoundPool soundPool;
    /**
     * Maps an asset file name to a SoundPool sample id. An entry is added when loading starts, not
     * when it finishes.
     */
    private final Map<String, Integer> soundIds = new HashMap<>();
    /**
     * Stream id of the most recent playback from either path. stop affects only this stream.
     */
    private int lastStreamId;

    private AudioPrompter(SoundPool soundPool) {
        this.soundPool = soundPool;
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (PatchProxy.proxy(new Object[]{soundPool, new Integer(sampleId), new Integer(status)}, this, quickRedirect, false, 11769).isSupported) {
                    return;
                }
                // Every completed load plays at once, at full volume on both channels, with no
                // loop and normal rate. This is how the first play of a file becomes audible. The
                // load status is not checked.
                lastStreamId = AudioPrompter.this.soundPool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
            }
        });
    }

    @SuppressWarnings("deprecation")
    public static AudioPrompter create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, quickRedirect, true, 11772);
        if (proxy.isSupported) {
            return (AudioPrompter) proxy.result;
        }
        final SoundPool soundPool;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            // Only one stream plays at a time. Starting a new sound takes the stream from the
            // current one.
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            // Older API path with the same single stream, on the music stream.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        return new AudioPrompter(soundPool);
    }

    public void play(Context context, String fileName) {
        if (PatchProxy.proxy(new Object[]{context, fileName}, this, quickRedirect, false, 11770).isSupported) {
            return;
        }
        if (soundPool == null) {
            return;
        }

        // Already loaded or loading, so play directly with the same settings the listener uses.
        final Integer id = soundIds.get(fileName);
        if (id != null) {
            lastStreamId = soundPool.play(id, 1.0F, 1.0F, 0, 0, 1.0F);
            return;
        }

        final AssetManager assetManager = context.getAssets();
        try {
            // openFd fails on compressed assets. Any IOException is ignored and nothing is cached,
            // so the next call tries again.
            final AssetFileDescriptor afd = assetManager.openFd(fileName);
            // Loading is asynchronous, and playback happens later in the load-complete listener.
            final int soundId = soundPool.load(afd, 0);
            soundIds.put(fileName, soundId);
        } catch (IOException ignore) {
        }
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11773).isSupported) {
            return;
        }

        if (soundPool != null) {
            soundPool.stop(lastStreamId);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11774).isSupported) {
            return;
        }

        if (soundPool != null) {
            soundPool.release();
        }
        // The cached sample ids belong to the released pool, so they are dropped with it.
        soundIds.clear();
    }

    public static long getDurationMs(Context context, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, fileName}, null, quickRedirect, true, 11771);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }

        // Returns the duration in milliseconds. It returns 0 when the asset cannot be opened, the
        // duration metadata is absent or not numeric, or any other exception occurs.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            final AssetManager assetManager = context.getAssets();
            final AssetFileDescriptor afd = assetManager.openFd(fileName);
            // An asset descriptor points into a larger file, so the offset and length select just
            // this asset.
            retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();

            final String text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (text == null) return 0L;
            return Long.parseLong(text);
        } catch (Exception ex) {
            return 0L;
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignore) { }
        }
    }
}

/*
 * Plays a click for picker value changes at the current system-stream volume. It uses a loaded
 * SoundPool sound when soundId is positive and the platform key-click effect otherwise.
 */
package com.ss.android.ugc.aweme.common.widget.datepicker;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * 声音播放器
 *
 */
public class PickerSoundPlayer {
    public static ChangeQuickRedirect patchRedirect;
    private SoundPool soundPool;

    private int soundId;

    private AudioManager audioManager;
    private float volume;

    public PickerSoundPlayer(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void playSound() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 26989).isSupported) {
            return;
        }
        // Read on every call so the click follows the system volume as it stands now.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        if (soundId > 0)
            soundPool.play(soundId, volume, volume, 0, 0, 1.0f);
        else
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, volume);
    }
}

/*
 * One test builds PickerSoundPlayer on a context whose audio service is a recording fake. It
 * checks that playSound, with no sound loaded, falls back to one system key-click effect.
 */
package com.ss.android.ugc.aweme.common.widget.datepicker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PickerSoundPlayerTest {

    @Test
    public void withNoLoadedSoundPlaysTheKeyClick() {
        Context app = RuntimeEnvironment.getApplication();
        List<Integer> effects = new ArrayList<>();
        // This AudioManager subclass records each effect type instead of playing it.
        AudioManager audioManager = new AudioManager(app) {
            @Override
            public void playSoundEffect(int effectType, float volume) {
                effects.add(effectType);
            }
        };
        // The wrapper returns the fake only for AUDIO_SERVICE and defers to the application for
        // every other service.
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return Context.AUDIO_SERVICE.equals(name) ? audioManager : super.getSystemService(name);
            }
        };

        // No sound was loaded on this player, so playSound must use the key-click effect.
        new PickerSoundPlayer(context).playSound();

        // Exactly one effect is expected, and it must be FX_KEY_CLICK.
        assertEquals(Collections.singletonList(AudioManager.FX_KEY_CLICK), effects);
    }
}

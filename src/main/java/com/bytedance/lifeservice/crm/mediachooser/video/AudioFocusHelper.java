/*
 * Wraps Android audio focus for video playback: the constructor fetches the system AudioManager
 * and builds one focus-change callback that forwards gains and losses to an AudioFocusListener.
 * requestFocus registers that callback for transient focus on the music stream. abandonFocus
 * releases it and then drops the manager reference, so a later call fetches the manager again from
 * the context it is given.
 */
package com.bytedance.lifeservice.crm.mediachooser.video;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper {

        private AudioManager audioManager;

        public AudioManager.OnAudioFocusChangeListener focusChangeListener;

        public AudioFocusHelper(Context context, final AudioFocusListener listener) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Each of the three gain codes reports onFocusGained and each of the three
                    // loss codes reports onFocusLost. Any other code is ignored, and a null
                    // listener makes the callback do nothing.
                    switch (focusChange) {
                        // 获得焦点
                        case AudioManager.AUDIOFOCUS_GAIN:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                            if (listener != null) listener.onFocusGained();
                            break;
                        // 失去焦点
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            if (listener != null) listener.onFocusLost();
                            break;
                    }
                }
            };
        }

        public void requestFocus(Context context) {
            if (audioManager == null) {
                audioManager = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            }
            if (audioManager != null && focusChangeListener != null) {
                audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }

        public void abandonFocus(Context context) {
            if (audioManager == null) {
                audioManager = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            }
            if (audioManager != null && focusChangeListener != null) {
                audioManager.abandonAudioFocus(focusChangeListener);
            }
            // Clearing the reference makes the next request or abandon call fetch the manager
            // again from its context argument.
            audioManager = null;
        }
    }

/*
 * Wraps Android's AudioManager for the music stream: reading and setting its volume, muting it,
 * reporting the ringer mode and finding which output device is in use. Every method first hands
 * its arguments to PatchProxy.proxy and, when the result reports support, returns that result
 * instead of running its own body. The AudioManager is fetched lazily by isServiceNull and kept in
 * a static field that the other methods read, so they call isServiceNull before touching it. A
 * broadcast receiver, registered and unregistered under a static flag, keeps the cached music
 * volume current so that getVolume can skip querying the service.
 */
package com.ss.android.ugc.aweme.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;
import com.ss.android.ugc.aweme.debug.DebugConfig;
import com.ss.android.ugc.aweme.framework.analysis.CrashlyticsWrapper;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class AudioUtils {
    /**
     * Handed to each PatchProxy.proxy call in the static methods below; the nested receiver has
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled on first need by isServiceNull from the application context and then shared by all
     * methods; stays null if the lookup fails, and the next call retries it.
     */
    private static AudioManager sAudioManager;

    private static final int AUDIO_MANAGER_ERROR = -1;
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static final String TAG = "AudioUtils";
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Read once when the class loads; it gates the Log.e calls in the catch blocks.
     */
    private static final boolean DEBUG = DebugConfig.isOpen();

    /**
     * -1 means not read yet; getMusicMaxVolume and getVolume fill it once and then reuse it.
     */
    private static int musicStreamMaxVolume = -1;
    /**
     * Written by OnVolumeChangeListener on music-stream broadcasts and by getVolume when it has to
     * query; -1 means unknown.
     */
    private static int currMusicStreamVolume = -1;

    /**
     * True only between a successful registerVolumeChangedListener and a successful
     * unregisterVolumeChangedListener; guards against registering or unregistering twice.
     */
    private static boolean registered = false;

    private static OnVolumeChangeListener onVolumeChangeListener = null;

    /**
     * Return codes of getSoundOutputDevice.
     */
    private static final int OUTPUT_DEVICE_SPEAKER = 0;
    private static final int OUTPUT_DEVICE_HEADSET = 1;
    private static final int OUTPUT_DEVICE_BLUETOOTH = 2;
    private static final int OUTPUT_DEVICE_OTHER = 3;

    /**
     * 检查并在必要的情况下降音量
     *
     * @param volumePercent 期望降到的音量百分比
     */
    public static void checkAndAdjustMusicVolume(Context context, float volumePercent) {
        if (PatchProxy.proxy(new Object[]{context, Float.valueOf(volumePercent)}, null, changeQuickRedirect, true, 24180).isSupported) {
            return;
        }
        float maxVolume = getMusicMaxVolume(context);
        int currentMusicVolume = getCurrentMusicVolume(context);
        // -1 from either getter means the AudioManager could not be obtained, so nothing is
        // changed.
        if (maxVolume == -1.0F || currentMusicVolume == -1) {
            return;
        }
        // Lowers only, never raises: with max 15, current 12 and volumePercent 0.5, the float
        // ratio 12/15 = 0.8 exceeds 0.5, so the volume is set to (int)(0.5 * 15) = 7; at current 6
        // the ratio 0.4 returns here.
        if (currentMusicVolume / maxVolume <= volumePercent) {
            return;
        }
        setMusicVolume(context, volumePercent, 16);
    }

    /**
     * 设置音量到到音量百分比
     *
     * @param volumePercent 音量百分比
     */
    public static void setMusicVolume(Context context, float volumePercent, int flags) {
        if (PatchProxy.proxy(new Object[]{context, Float.valueOf(volumePercent), Integer.valueOf(flags)}, null, changeQuickRedirect, true, 24182).isSupported) {
            return;
        }
        // The cast truncates toward zero, so 0.5 of a maximum of 15 gives 7. Because targetVolume
        // is an int, the next call resolves to the int overload, which does the write; a maximum
        // of -1 means the service is missing, and that overload then returns false.
        int targetVolume = (int) (volumePercent * getMusicMaxVolume(context));
        setMusicVolume(context, targetVolume, flags);
    }

    /**
     * 设置音量
     */
    public static boolean setMusicVolume(Context context, int volume, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(volume), Integer.valueOf(flags)}, null, changeQuickRedirect, true, 24178);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (isServiceNull(context)) {
            return false;
        }
        try {
            // 3 is the value of AudioManager.STREAM_MUSIC. The method returns false rather than
            // throwing when the service is missing or this call fails; failures are reported to
            // CrashlyticsWrapper.
            sAudioManager.setStreamVolume(3, volume, flags);
            return true;
        } catch (Exception e) {
            CrashlyticsWrapper.logException(e);
            if (DEBUG) {
                Log.e(TAG, "", e);
            }
            return false;
        }

    }

    /**
     * 增加音量 先得到吼一个音量大小，再+cnt
     */
    public static boolean raiseMusicVolume(Context context, int cnt, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(cnt), Integer.valueOf(flags)}, null, changeQuickRedirect, true, 24187);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        getMusicMaxVolume(context);
        getCurrentMusicVolume(context);
        // Adds cnt to the current step count, for example 5 + 2 = 7, and passes it straight to the
        // int setMusicVolume; a negative cnt lowers the volume.
        int targetVolume = getCurrentMusicVolume(context) + cnt;
        return setMusicVolume(context, targetVolume, flags);
    }

    public static int getMusicMaxVolume(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24190);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (isServiceNull(context)) {
            return -1;
        }
        // Queried from the service only while the cache is negative; once filled, the static value
        // is reused for the rest of the process.
        if (musicStreamMaxVolume < 0) {
            musicStreamMaxVolume = sAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return musicStreamMaxVolume;
    }

    public static int getCurrentMusicVolume(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24185);
        // Delegates to getStreamVolume for the music stream, so the same -1 rules apply.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getStreamVolume(context, AudioManager.STREAM_MUSIC);
    }

    /**
     * 得到当前音量
     */
    public static int getStreamVolume(Context context, int stream) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(stream)}, null, changeQuickRedirect, true, 24194);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (isServiceNull(context)) {
            return -1;
        }

        try {
            // Returns -1 both when the service is missing and when this call throws, so callers
            // must treat -1 as unknown.
            int volume = sAudioManager.getStreamVolume(stream);
            return volume;
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isRingerNormal(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24191);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (isServiceNull(context)) {
            return false;
        }
        // Gives false, not an error code, when the service is missing.
        return sAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public static int getRingerMode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24186);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (isServiceNull(context)) {
            // -1 lies outside the AudioManager RINGER_MODE values, so callers can tell a missing
            // service apart from a real mode.
            return -1;
        }
        return sAudioManager.getRingerMode();
    }

    /**
     * 静音 设为真toggle(true)  则在外层会设为静音
     */
    public static void toggleMusicMute(Context context, boolean mute) {
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(mute ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 24195).isSupported) {
            return;
        }
        if (isServiceNull(context)) {
            return;
        }
        try {
            // Versions newer than M use adjustStreamVolume with ADJUST_MUTE or ADJUST_UNMUTE and
            // flags 0; M and older use setStreamMute. Exceptions are logged and swallowed, so the
            // caller gets no sign of failure.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                sAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
            } else {
                sAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
            }
        } catch (Exception e) {
            CrashlyticsWrapper.logException(e);
            if (DEBUG) {
                Log.e(TAG, "", e);
            }
        }
    }

    /**
     * 使用的是外置音频 还是耳机播放
     */
    public static boolean isOnExternalAudio(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24189);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (isServiceNull(context)) {
            return false;
        }
        // From M on, getDevices lists the current outputs; any wired headset, wired headphones, or
        // Bluetooth SCO or A2DP entry makes the answer true, and a null or empty list gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices = sAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            if (devices == null) {
                return false;
            }

            for (AudioDeviceInfo deviceInfo : devices) {
                int type = deviceInfo.getType();
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    return true;
                }
            }
            return false;
        }

        // Before M the legacy per-route flags are checked instead of a device list.
        return sAudioManager.isWiredHeadsetOn()
                || sAudioManager.isBluetoothScoOn()
                || sAudioManager.isBluetoothA2dpOn();
    }

    /**
     * 获得声音输出的设备 外层用的
     */
    public static int getSoundOutputDevice(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24192);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A missing service gives OUTPUT_DEVICE_OTHER rather than the speaker, as does a null
        // device list below.
        if (isServiceNull(context)) {
            return OUTPUT_DEVICE_OTHER;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices = sAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            if (devices == null) {
                return OUTPUT_DEVICE_OTHER;
            }

            // The first wired or Bluetooth entry in array order decides, so if Bluetooth A2DP is
            // listed before a wired headset the answer is OUTPUT_DEVICE_BLUETOOTH; with no such
            // entry the speaker is assumed.
            for (AudioDeviceInfo deviceInfo : devices) {
                int type = deviceInfo.getType();
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                    return OUTPUT_DEVICE_HEADSET;
                }
                else if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    return OUTPUT_DEVICE_BLUETOOTH;
                }
            }
            return OUTPUT_DEVICE_SPEAKER;
        }

        // Before M a wired headset wins over Bluetooth because it is checked first.
        if (sAudioManager.isWiredHeadsetOn()) {
            return OUTPUT_DEVICE_HEADSET;
        }

        if (sAudioManager.isBluetoothScoOn() || sAudioManager.isBluetoothA2dpOn()) {
            return OUTPUT_DEVICE_BLUETOOTH;
        }

        return OUTPUT_DEVICE_SPEAKER;
    }

    public static boolean isMusicMuted(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24184);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isStreamMuted(context, AudioManager.STREAM_MUSIC);
    }

    public static boolean isStreamMuted(Context context, int stream) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(stream)}, null, changeQuickRedirect, true, 24188);
        // Only a reading of exactly 0 counts as muted; the -1 error value reports not muted.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getStreamVolume(context, stream) == 0;
    }

    private static boolean isServiceNull(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24196);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A failed lookup is only logged in debug builds and leaves the field null, so the next
        // call tries again.
        if (sAudioManager == null) {
            try {
                sAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            } catch (Exception e) {
                if (DEBUG) {
                    Log.e(TAG, "", e);
                }
            }
        }
        return sAudioManager == null;
    }

    public static double getVolume() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24179);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        // Uses the application context from AppContextManager, since no context is passed in.
        if (isServiceNull(AppContextManager.INSTANCE.getApplicationContext())) {
            return 0.0D;
        }
        double ratio = 0.0D;
        // An exception leaves ratio at its last assigned value, which is 0.0 if the failure comes
        // before the division.
        try {
            if (musicStreamMaxVolume < 0) {
                musicStreamMaxVolume = getMusicMaxVolume(AppContextManager.INSTANCE.getApplicationContext());
            }
            // The receiver's cached value is used only while it is registered and non-negative;
            // otherwise, for example after the receiver stored -1, the service is queried. With
            // max 15 and current 6 the ratio is 0.4.
            if (currMusicStreamVolume < 0 || !registered) {
                currMusicStreamVolume = getStreamVolume(AppContextManager.INSTANCE.getApplicationContext(), AudioManager.STREAM_MUSIC);
            }
            ratio = currMusicStreamVolume * 1.0D / musicStreamMaxVolume;
            // Rounded half up to two decimals; for example 7/15 = 0.4666 becomes 0.47.
            ratio = new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
        }
        return ratio;
    }

    public static void registerVolumeChangedListener(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24181).isSupported) {
            return;
        }
        // A second call while registered does nothing, so this method registers at most one
        // receiver at a time.
        if (registered) {
            return;
        }
        try {
            if (isServiceNull(context)) {
                return;
            }
            onVolumeChangeListener = new OnVolumeChangeListener(sAudioManager);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(VOLUME_CHANGED_ACTION);
            // registered is set only after this returns; if registration throws, the exception is
            // swallowed, registered stays false, and a later call tries again with a new receiver.
            registerReceiverSafely(context, onVolumeChangeListener, intentFilter);


            registered = true;
        } catch (Exception e) {
        }
    }

    public static Intent registerReceiverSafely(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, broadcastReceiver, intentFilter}, null, changeQuickRedirect, true, 24183);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent registerReceiver;
        try {
            // When the platform call throws, ReceiverRegisterCrashOptimizer is tried if fixedOpen
            // reports it enabled; otherwise the original exception reaches the caller.
            registerReceiver = context.registerReceiver(broadcastReceiver, intentFilter);
            return registerReceiver;
        } catch (Exception e) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                registerReceiver = ReceiverRegisterCrashOptimizer.registerReceiver(broadcastReceiver, intentFilter);
                return registerReceiver;
            }
            throw e;
        }
    }

    public static void unregisterVolumeChangedListener(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24193).isSupported) {
            return;
        }
        if (!registered) {
            return;
        }
        try {
            // State is cleared only after unregisterReceiver succeeds; if it throws, the exception
            // is swallowed and registered stays true.
            context.unregisterReceiver(onVolumeChangeListener);
            onVolumeChangeListener = null;
            registered = false;
        } catch (Exception e) {
        }
    }

    /**
     * Receiver that keeps currMusicStreamVolume in step with volume-change broadcasts, so
     * getVolume can skip querying the service while it is registered.
     */
    public static class OnVolumeChangeListener extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Held weakly; once the reference is cleared, broadcasts are ignored and the cache keeps
         * its last value.
         */
        private WeakReference<AudioManager> audioManagerRef;

        public OnVolumeChangeListener(AudioManager audioManager) {
            audioManagerRef = new WeakReference<>(audioManager);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 24177).isSupported) {
                return;
            }
            try {
                // Only broadcasts for the music stream update the cache; a missing stream extra
                // reads as -1 and is ignored.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, AUDIO_MANAGER_ERROR) == AudioManager.STREAM_MUSIC
                        && audioManagerRef.get() != null) {
                    int volume = audioManagerRef.get().getStreamVolume(AudioManager.STREAM_MUSIC);
                    // A negative reading leaves the previous cached value in place.
                    if (volume < 0) {
                        return;
                    }
                    currMusicStreamVolume = volume;
                }
            } catch (Exception e) {
                // On any failure the cache is set to -1, which makes getVolume query the service
                // directly on its next call.
                currMusicStreamVolume = AUDIO_MANAGER_ERROR;
            }
        }
    }


}

/*
 * Estimates a capture timestamp in nanoseconds for each buffer read from an AudioRecord. Each
 * calculateTimestamp call takes a reference pair of frame position and time. On Android N and
 * later that pair comes from the platform timestamp; otherwise it comes from the running frame
 * total and System.nanoTime. The call then moves the reference time by the frame difference times
 * the per-frame duration and subtracts deviceLatency. totalFrameCount grows across calls, so reset
 * zeroes it before a new run of reads.
 */
package com.ss.android.vesdk.audio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.os.Build;
import android.util.Pair;

import com.ss.android.vesdk.al;
import com.ss.android.vesdk.runtime.VERuntime;

/**
 * 计算audioRecord的Timestamp
 */
public class AudioTimestampCalculator {

    private static final String TAG = AudioTimestampCalculator.class.getSimpleName();

    /**
     * Frames already timestamped, which is also the position of the first frame of the buffer
     * being stamped now.
     */
    private long totalFrameCount = 0;

    /**
     * 预估的录音延时，单位nanos
     */
    private long deviceLatency = 0;

    /**
     * Zeroes the frame count so the next timestamp is measured from frame 0, then refreshes the
     * latency estimate.
     */
    public void reset(long bufMinSize, double durationPerFrame) {
        totalFrameCount = 0;
        updateDeviceLatency(bufMinSize, durationPerFrame);
    }

    /**
     * Returns early with deviceLatency unchanged when no context or package manager is available.
     */
    private void updateDeviceLatency(long bufMinSize, double durationPerFrame) {
        Context context = VERuntime.getInstance().getContext();
        if (context == null) {
            al.d(TAG, "context null");
            return;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            al.d(TAG, "pm null");
            return;
        }

        // FEATURE_AUDIO_PRO marks devices with low-latency audio, so no extra latency is
        // subtracted on them.
        if (pm.hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO)) {
            // 支持低延时音频，高端收音设备
            deviceLatency = 0;
        }
//      如果deviceLatency为0，使用的就是系统调用测量的延时，如果不为0，就需要减去这个值
    }


    /**
     * 使用系统的接口getTimestamp，再加上计算的值，计算timestamp
     *
     * @return 时间戳单位是nanos秒
     */

    public long calculateTimestamp(AudioRecord audioRecord, long bufferReadSize, double durationPerFrame) {
        Pair<Long, Long> refPos = null;
        // AudioRecord.getTimestamp exists only from API 24, so older devices go straight to the
        // local estimate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //使用系统调用获取时间戳
            refPos = getSystemTimestamp(audioRecord);
        }

        long refFrameCount;
        long refTimestamp;
        if (refPos != null) {
            refFrameCount = refPos.first;
            refTimestamp = refPos.second;
        } else {
            //使用本地时间和总读取数据进行推算
            refFrameCount = totalFrameCount + bufferReadSize;
            refTimestamp = System.nanoTime();
        }
        //以refTimestamp为基准，按帧数差推算当前缓冲区的时间戳
        long timestamp = refTimestamp + (long) (durationPerFrame * (totalFrameCount - refFrameCount)) - deviceLatency;
        al.b(TAG, "refTimestamp:" + refTimestamp + ", mTotalFrameCount: "
                + totalFrameCount + ", refFrameCount: " + refFrameCount + ",timestamp: " + timestamp +
                ", delta: " + (timestamp - System.nanoTime()) + ", device latency: " + deviceLatency);
        // The count is advanced only after the timestamp is computed, so each timestamp refers to
        // the start of its own buffer.
        totalFrameCount += bufferReadSize;
        return timestamp;
    }

    /**
     * 使用原生接口读取当前的时间戳，大于等于Android N
     *
     * @return 系统当前时间戳，返回一对long,<framePosition, nanotime>，失败时返回null
     */
    public Pair<Long, Long> getSystemTimestamp(AudioRecord audioRecord) {
        int status;
        // The monotonic time base is the clock behind System.nanoTime on Android, so both
        // reference paths give comparable values.
        AudioTimestamp ts = new AudioTimestamp();

        // getTimestamp抛出异常时按失败处理
        try {
            status = audioRecord.getTimestamp(ts,
                    AudioTimestamp.TIMEBASE_MONOTONIC);
        } catch (Exception e) {
            // Exceptions are mapped to a failure status so they take the same null-return path as
            // a bad status.
            status = AudioRecord.ERROR_BAD_VALUE;
        }

        if (status == AudioRecord.SUCCESS) {
            al.b(TAG, "getSysTimestamp:" + ts.nanoTime +
                    ", pos: " + ts.framePosition + ", sys: " + System.nanoTime() + ", diff: " + (System.nanoTime() - ts.nanoTime));
            // The first value is the frame position and the second is the time, the order
            // calculateTimestamp reads them in.
            return new Pair<>(ts.framePosition, ts.nanoTime);
        }
        al.a(TAG, "getSysTimestamp failed with status: " + status);
        return null;
    }

}

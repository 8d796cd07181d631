/*
 * Holds the settings for one map animation as plain mutable fields with getters and setters, and
 * no setter checks its argument. A fresh instance describes a single run (repeat count 0) that
 * scales from 1.0 to 1.0, so it changes no size. It lasts 250, starts and ends with no delay, uses
 * a linear interpolator and restarts on repeat.
 */
package com.bytedance.map.api.anim;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 动画详细信息
 */
public class AnimationConfig {
    /**
     * 重复次数
     */
    private int repeatCount = 0;

    /**
     * 起始缩放比例
     */
    private float startScale = 1.0f;

    /**
     * 结束缩放比例
     */
    private float endScale = 1.0f;

    /**
     * 缩放动画时间
     */
    private long duration = 250;

    /**
     * 插值器
     */
    private Interpolator interpolator = new LinearInterpolator();

    /**
     * 动画开始延时
     */
    private int startDelay = 0;

    /**
     * 动画完成延时
     */
    private int endDelay = 0;

    /**
     * 动画重复模式
     * @see Animation#REVERSE
     * @see Animation#RESTART
     */
    private int repeatMode = Animation.RESTART;

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public float getStartScale() {
        return startScale;
    }

    public void setStartScale(float startScale) {
        this.startScale = startScale;
    }

    public float getEndScale() {
        return endScale;
    }

    public void setEndScale(float endScale) {
        this.endScale = endScale;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Each config creates its own LinearInterpolator by default. A value passed here replaces it
     * exactly as given, null included.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public int getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(int startDelay) {
        this.startDelay = startDelay;
    }

    public int getEndDelay() {
        return endDelay;
    }

    public void setEndDelay(int endDelay) {
        this.endDelay = endDelay;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }
}

/*
 * Holds switches and thresholds for frame and block monitoring as a mutable bean filled through
 * setters. Every field starts at the Java default (false, 0 or null), and each setter stores its
 * argument without range or consistency checks. Some values have setters but no getters here:
 * enableStackSampling, enableTrace, atraceTag, and the slow-method, drop and fps upload flags.
 * Outside this class, those values show up only in toString.
 */
package com.bytedance.apm.config;

import org.json.JSONObject;

public class FluencyConfig {


    private boolean enableStackSampling;
    private boolean enableTrace;
    private long atraceTag;
    private boolean blockDumpStackEnable;
    private boolean enableGfxMonitor;
    /**
     * Stored as any int; no mode values are defined or checked in this class.
     */
    private int blockMonitorMode;
    private boolean seriousBlockEnableUpload;
    /**
     * Set independently of blockThreshold; nothing keeps the two thresholds in any order, and both
     * stay 0 until set.
     */
    private long seriousBlockThreshold;
    private boolean slowMethodEnableUpload;
    private boolean dropEnableUpload;
    private boolean fpsEnableUpload;
    private long blockThreshold;
    private long slowMethodDropThreshold;
    private boolean blockEnableUpload;
    private boolean dropSlowMethodSwitch;
    /**
     * Kept by reference, so later changes to the passed JSONObject show here. It has no getter and
     * is left out of toString.
     */
    private JSONObject extraJson;

    public void setEnableStackSampling(boolean enableStackSampling) {
        this.enableStackSampling = enableStackSampling;
    }

    public void setEnableTrace(boolean enableTrace) {
        this.enableTrace = enableTrace;
    }

    public void setAtraceTag(long atraceTag) {
        this.atraceTag = atraceTag;
    }

    public boolean getBlockDumpStackEnable() {
        return blockDumpStackEnable;
    }


    public void setBlockDumpStackEnable(boolean blockDumpStackEnable) {
        this.blockDumpStackEnable = blockDumpStackEnable;
    }

    public boolean getEnableGfxMonitor() {
        return enableGfxMonitor;
    }

    public void setEnableGfxMonitor(boolean enableGfxMonitor) {
        this.enableGfxMonitor = enableGfxMonitor;
    }

    public int getBlockMonitorMode() {
        return blockMonitorMode;
    }

    public void setBlockMonitorMode(int blockMonitorMode) {
        this.blockMonitorMode = blockMonitorMode;
    }

    public boolean getSeriousBlockEnableUpload() {
        return seriousBlockEnableUpload;
    }

    public void setSeriousBlockEnableUpload(boolean seriousBlockEnableUpload) {
        this.seriousBlockEnableUpload = seriousBlockEnableUpload;
    }

    public long getSeriousBlockThreshold() {
        return seriousBlockThreshold;
    }

    public void setSeriousBlockThreshold(long seriousBlockThreshold) {
        this.seriousBlockThreshold = seriousBlockThreshold;
    }

    public void setSlowMethodEnableUpload(boolean slowMethodEnableUpload) {
        this.slowMethodEnableUpload = slowMethodEnableUpload;
    }

    public void setDropEnableUpload(boolean dropEnableUpload) {
        this.dropEnableUpload = dropEnableUpload;
    }

    public void setFpsEnableUpload(boolean fpsEnableUpload) {
        this.fpsEnableUpload = fpsEnableUpload;
    }

    public long getBlockThreshold() {
        return blockThreshold;
    }

    /**
     * Taken as is; zero or negative values are stored without complaint.
     */
    public void setBlockThreshold(long blockThreshold) {
        this.blockThreshold = blockThreshold;
    }

    public long getSlowMethodDropThreshold() {
        return slowMethodDropThreshold;
    }

    public void setSlowMethodDropThreshold(long slowMethodDropThreshold) {
        this.slowMethodDropThreshold = slowMethodDropThreshold;
    }

    public boolean getBlockEnableUpload() {
        return blockEnableUpload;
    }

    public void setBlockEnableUpload(boolean blockEnableUpload) {
        this.blockEnableUpload = blockEnableUpload;
    }

    public boolean getDropSlowMethodSwitch() {
        return dropSlowMethodSwitch;
    }

    public void setDropSlowMethodSwitch(boolean dropSlowMethodSwitch) {
        this.dropSlowMethodSwitch = dropSlowMethodSwitch;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    /**
     * Lists the fifteen scalar fields in declaration order and leaves out extraJson, so a null or
     * large extraJson never affects the output.
     */
    @Override
    public String toString() {
        return "FluencyConfig{" +
                "enableStackSampling=" + enableStackSampling +
                ", enableTrace=" + enableTrace +
                ", atraceTag=" + atraceTag +
                ", blockDumpStackEnable=" + blockDumpStackEnable +
                ", enableGfxMonitor=" + enableGfxMonitor +
                ", blockMonitorMode=" + blockMonitorMode +
                ", seriousBlockEnableUpload=" + seriousBlockEnableUpload +
                ", seriousBlockThreshold=" + seriousBlockThreshold +
                ", slowMethodEnableUpload=" + slowMethodEnableUpload +
                ", dropEnableUpload=" + dropEnableUpload +
                ", fpsEnableUpload=" + fpsEnableUpload +
                ", blockThreshold=" + blockThreshold +
                ", slowMethodDropThreshold=" + slowMethodDropThreshold +
                ", blockEnableUpload=" + blockEnableUpload +
                ", dropSlowMethodSwitch=" + dropSlowMethodSwitch +
                '}';
    }
}

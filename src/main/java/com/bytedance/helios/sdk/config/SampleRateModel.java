/*
 * Immutable value holding four monitoring switches and a local sample rate, with equality, hash
 * and text all built from the five fields.
 */
package com.bytedance.helios.sdk.config;

import kotlin.Metadata;

@Metadata
public final class SampleRateModel {
    private final boolean monitorNormal;

    private final boolean monitorError;

    private final boolean interceptError;

    private final boolean normalEnable;

    /**
     * Stored as given; the constructor applies no range check, so nothing here limits it to 0 to
     * 1.
     */
    private final double localSampleRate;

    public SampleRateModel(boolean monitorNormal, boolean monitorError, boolean interceptError, boolean normalEnable, double localSampleRate) {
        this.monitorNormal = monitorNormal;
        this.monitorError = monitorError;
        this.interceptError = interceptError;
        this.normalEnable = normalEnable;
        this.localSampleRate = localSampleRate;
    }

    public final boolean getMonitorNormal() {
        return this.monitorNormal;
    }

    public final boolean getMonitorError() {
        return this.monitorError;
    }

    public final boolean getInterceptError() {
        return this.interceptError;
    }

    public final boolean getNormalEnable() {
        return this.normalEnable;
    }

    public final double getLocalSampleRate() {
        return this.localSampleRate;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise only another SampleRateModel with all
        // five fields equal matches.
        if (this != other) {
            if (other instanceof SampleRateModel) {
                SampleRateModel model = (SampleRateModel) other;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==.
                return this.monitorNormal == model.monitorNormal && this.monitorError == model.monitorError && this.interceptError == model.interceptError && this.normalEnable == model.normalEnable && Double.compare(this.localSampleRate, model.localSampleRate) == 0;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Booleans count as 1 or 0, folded by multiplying by 31; e.g. true, false, false, true
        // gives 1, 31, 961, then 29792 before the rate is added.
        int result = this.monitorNormal ? 1 : 0;
        result = result * 31 + (this.monitorError ? 1 : 0);
        result = result * 31 + (this.interceptError ? 1 : 0);
        result = result * 31 + (this.normalEnable ? 1 : 0);
        // Double.hashCode agrees with Double.compare equality, keeping hashCode consistent with
        // equals.
        return result * 31 + Double.hashCode(this.localSampleRate);
    }

    @Override
    public String toString() {
        return "DefaultSampleRateModel(monitorNormal=" + this.monitorNormal + ", monitorError=" + this.monitorError + ", interceptError=" + this.interceptError + ", normalEnable=" + this.normalEnable + ", localSampleRate=" + this.localSampleRate + ")";
    }
}

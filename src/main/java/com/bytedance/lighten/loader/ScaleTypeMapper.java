/*
 * Translates Lighten's ScaleType into Fresco's ScalingUtils.ScaleType, mapping each of the eight
 * listed constants to the Fresco constant of the same name.
 */
package com.bytedance.lighten.loader;

import com.bytedance.lighten.core.ScaleType;
import com.facebook.drawee.drawable.ScalingUtils;

class ScaleTypeMapper {

    /**
     * The result for any Lighten constant the switch does not list.
     */
    private static final ScalingUtils.ScaleType DEFAULT_SCALE_TYPE = ScalingUtils.ScaleType.CENTER_CROP;

    public static ScalingUtils.ScaleType toFrescoScaleType(ScaleType lightenScaleType) {
        ScalingUtils.ScaleType frescoScaleType = DEFAULT_SCALE_TYPE;
        // A null argument makes the enum switch throw NullPointerException instead of falling back
        // to the default.
        switch (lightenScaleType) {
            case CENTER:
                frescoScaleType = ScalingUtils.ScaleType.CENTER;
                break;
            case CENTER_CROP:
                frescoScaleType = ScalingUtils.ScaleType.CENTER_CROP;
                break;
            case CENTER_INSIDE:
                frescoScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
                break;
            case FIT_CENTER:
                frescoScaleType = ScalingUtils.ScaleType.FIT_CENTER;
                break;
            case FIT_END:
                frescoScaleType = ScalingUtils.ScaleType.FIT_END;
                break;
            case FIT_START:
                frescoScaleType = ScalingUtils.ScaleType.FIT_START;
                break;
            case FIT_XY:
                frescoScaleType = ScalingUtils.ScaleType.FIT_XY;
                break;
            case FOCUS_CROP:
                frescoScaleType = ScalingUtils.ScaleType.FOCUS_CROP;
                break;
            default:
        }
        return frescoScaleType;
    }
}

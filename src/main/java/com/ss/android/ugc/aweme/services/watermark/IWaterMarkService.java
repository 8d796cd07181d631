package com.ss.android.ugc.aweme.services.watermark;

/**
 * The watermark service; here only its parameter type is used.
 */
public interface IWaterMarkService {
    /**
     * Where a watermark is placed (offsets from its anchor), with the raw value it came from.
     */
    interface IWatermarkParam {
        int getXOffset();

        int getYOffset();

        Object getRaw();

        void setXOffset(int xOffset);

        void setYOffset(int yOffset);
    }
}

/*
 * Collects the settings of the crop screens, which validate checks. It also carries the image
 * bounds that the overlay writes in on each layout, so that the window calculator can read them.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.graphics.Bitmap;

/**
 * Options of the crop screens: how the crop window looks and moves, and how the crop is written.
 * The image bounds are filled in by the crop view; {@link CropWindowCalculator#setOptions} reads them.
 */
public class CropImageOptions {

    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;

    /** An edge closer than this to the image bounds snaps onto them; 0 turns snapping off. */
    public float snapRadius = 3f;

    /** Part of the image left free around the initial crop window, on each side. */
    public float cropPaddingRatio = 0.1f;

    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;

    public int outputCompressQuality = 90;

    public CropImageView.RequestSizeOptions outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE;

    public float minLeft;
    public float minTop;
    public float imageLeft;
    public float imageTop;
    public float imageRight;
    public float imageBottom;

    /**
     * Only the three ranged settings are checked; the bounds fields and enums are not. The padding
     * must stay under 0.5 because it is taken off both sides: 0.5 on bounds 1000 wide takes 500
     * twice and leaves no window.
     */
    public void validate() {
        if (snapRadius < 0) {
            throw new IllegalArgumentException("Cannot set snap radius value to a number < 0.");
        }
        if (cropPaddingRatio < 0 || cropPaddingRatio >= 0.5f) {
            throw new IllegalArgumentException("Cannot set crop padding ratio to a number < 0 or >= 0.5.");
        }
        if (outputCompressQuality < 0 || outputCompressQuality > 100) {
            throw new IllegalArgumentException("Cannot set compress quality outside 0..100.");
        }
    }
}

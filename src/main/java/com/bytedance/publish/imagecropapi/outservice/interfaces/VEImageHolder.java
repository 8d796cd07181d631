/*
 * Declares the holder type VEImageService returns; its only member is a nested contrast-state
 * enum.
 */
package com.bytedance.publish.imagecropapi.outservice.interfaces;

public interface VEImageHolder {

    enum ContrastStateHolder {

        Original(0),
        Last(1),
        Custom(2);

        /**
         * Fixed per constant: Original 0, Last 1, Custom 2, read through getScale.
         */
        private final int scale;

        ContrastStateHolder(int scale) {
            this.scale = scale;
        }

        public final int getScale() {
            return scale;
        }
    }

}

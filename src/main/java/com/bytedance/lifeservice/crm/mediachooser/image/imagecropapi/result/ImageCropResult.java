/*
 * Holds one crop result's URL and whether that result is selected; it starts unselected.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecropapi.result;

public class ImageCropResult {
    public boolean isSelected = false;
    public String url;
}

/*
 * Empty marker type for the crop preview fragment handed out by the VE crop service.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecropapi.outservice.preview;

import kotlin.Metadata;

@Metadata
public interface ImageCropPreviewFragment {
}

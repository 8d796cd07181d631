/*
 * Service lookup point that hands out the VEImageService instance.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.veinterface;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.publish.imagecropapi.inservice.VEImageService;

import kotlin.Metadata;

@Metadata
public interface IVEImageInitService extends IService {
    VEImageService getVEImageServiceInstance();
}

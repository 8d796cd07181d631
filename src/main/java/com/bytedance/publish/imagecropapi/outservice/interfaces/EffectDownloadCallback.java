/*
 * Empty callback type passed to both downloadEffect overloads of VEImageService.
 */
package com.bytedance.publish.imagecropapi.outservice.interfaces;

public interface EffectDownloadCallback {
}

/*
 * Empty type VEImageService returns for a downloaded effect and the filter list.
 */
package com.bytedance.publish.imagecropapi.outservice.interfaces;

public interface EffectItem {
}

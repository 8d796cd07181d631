/*
 * Empty interface that VEImageService takes as the holder's edit settings.
 */
package com.bytedance.publish.imagecropapi.outservice.interfaces;

public interface EditConfig {

}

/*
 * Empty callback type taken by each tryFetch method of VEImageService.
 */
package com.bytedance.publish.imagecropapi.outservice.interfaces;

public interface ResourceFetchCallback {
}

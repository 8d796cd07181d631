/*
 * Holds an ImageAlbumData reference and an image-edit-mode flag in one mutable object. The album
 * data starts null and the flag starts false until the setters run, and neither setter checks its
 * argument.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import com.ss.android.ugc.aweme.images.ImageAlbumData;

import kotlin.Metadata;

@Metadata
public final class ImageArgsReceiver {
  private ImageAlbumData imageAlbumData;
  private boolean mIsImageEditMode;

  public final ImageAlbumData getImageAlbumData() {
    return this.imageAlbumData;
  }

  public final void setImageAlbumData(ImageAlbumData imageAlbumData) {
    this.imageAlbumData = imageAlbumData;
  }

  public final boolean getMIsImageEditMode() {
    return this.mIsImageEditMode;
  }

  public final void setMIsImageEditMode(boolean mIsImageEditMode) {
    this.mIsImageEditMode = mIsImageEditMode;
  }
}

/*
 * Groups four mutable creation settings, three boolean flags and one frame path, behind plain
 * getters and setters that do no validation. The flags start false and the path starts null until
 * they are set. The two hash-sticker flags are stored independently, so both can be true at once.
 * The class is Serializable, so all four fields are included when it is serialised.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class CreationParamsConfig implements Serializable {
  private boolean newMention;
  private boolean shouldDisplayHashSticker;
  private boolean forceNotDisplayHashSticker;
  private String photoExtractOriginFramePath;

  public final boolean getNewMention() {
    return this.newMention;
  }

  public final void setNewMention(boolean newMention) {
    this.newMention = newMention;
  }

  public final boolean getShouldDisplayHashSticker() {
    return this.shouldDisplayHashSticker;
  }

  public final void setShouldDisplayHashSticker(boolean shouldDisplayHashSticker) {
    this.shouldDisplayHashSticker = shouldDisplayHashSticker;
  }

  public final boolean getForceNotDisplayHashSticker() {
    return this.forceNotDisplayHashSticker;
  }

  public final void setForceNotDisplayHashSticker(boolean forceNotDisplayHashSticker) {
    this.forceNotDisplayHashSticker = forceNotDisplayHashSticker;
  }

  public final String getPhotoExtractOriginFramePath() {
    return this.photoExtractOriginFramePath;
  }

  public final void setPhotoExtractOriginFramePath(String photoExtractOriginFramePath) {
    this.photoExtractOriginFramePath = photoExtractOriginFramePath;
  }
}

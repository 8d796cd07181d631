/*
 * Carries three string identifiers for a draft across Gson and Parcel boundaries. Gson maps the
 * fields by the snake-case keys in their annotations. The Parcel path writes and reads the fields
 * in a fixed order through writeToParcel and the Parcel constructor, and CREATOR links the two.
 * createFromParcel and writeToParcel both consult PatchProxy first, and they skip their own body
 * when it reports support.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AVAwemeDraft implements Parcelable, Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final Parcelable.Creator<AVAwemeDraft> CREATOR = new Parcelable.Creator<AVAwemeDraft>() {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AVAwemeDraft createFromParcel(Parcel parcel) {
      // When the proxy result is supported, its result is cast and returned, so the Parcel
      // constructor below never runs for that call.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 36563);
      if (proxy.isSupported) {
        return (AVAwemeDraft) proxy.result;
      }
      return new AVAwemeDraft(parcel);
    }

    public AVAwemeDraft[] newArray(int size) {
      return new AVAwemeDraft[size];
    }
  };

  @SerializedName("aweme_id")
  private String awemeId;
  @SerializedName("video_id")
  private String videoId;
  @SerializedName("draft_id")
  private String draftId;

  public String getAwemeId() {
    return this.awemeId;
  }

  public void setAwemeId(String awemeId) {
    this.awemeId = awemeId;
  }

  public String getVideoId() {
    return this.videoId;
  }

  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  public String getDraftId() {
    return this.draftId;
  }

  public void setDraftId(String draftId) {
    this.draftId = draftId;
  }

  public AVAwemeDraft() {}

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 36564).isSupported) {
      return;
    }
    // The write order awemeId, videoId, draftId must match the read order in the Parcel
    // constructor. All three are strings, so swapping any two would silently swap their values on
    // the reading side.
    parcel.writeString(this.awemeId);
    parcel.writeString(this.videoId);
    parcel.writeString(this.draftId);
  }

  public AVAwemeDraft(Parcel parcel) {
    this.awemeId = parcel.readString();
    this.videoId = parcel.readString();
    this.draftId = parcel.readString();
  }
}

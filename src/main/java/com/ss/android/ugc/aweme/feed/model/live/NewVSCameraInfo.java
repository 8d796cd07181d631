/*
 * Holds one camera entry that Gson fills from JSON keys such as "camera_id" and "stream_info", and
 * converts it into a VSCameraInfo. The conversion copies the id, time and style fields as they
 * are, falls back to the regular cover when there is no vertical cover, and repacks the
 * LiveStreamUrl into a StreamUrlStruct only when stream info is present. Objects such as the
 * covers and the resolution lists are passed on by reference, so the result shares them with this
 * entry.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.ss.android.ugc.aweme.feed.model.live.vs.VSCameraInfo;

import java.io.Serializable;

public class NewVSCameraInfo implements Serializable {
 public static com.bytedance.hotfix.base.ChangeQuickRedirect changeQuickRedirect;
  @com.google.gson.annotations.SerializedName("camera_id_str")
  public java.lang.String cameraIdStr;
  @com.google.gson.annotations.SerializedName("camera_id")
  public long cameraId;
  @com.google.gson.annotations.SerializedName("cover")
  public com.ss.android.ugc.aweme.feed.model.live.LiveImageModel cover;
  @com.google.gson.annotations.SerializedName("title")
  public java.lang.String title;
  @com.google.gson.annotations.SerializedName("start_time")
  public long startTim;
  @com.google.gson.annotations.SerializedName("end_time")
  public long endTime;
  @com.google.gson.annotations.SerializedName("style")
  public int style;
  @com.google.gson.annotations.SerializedName("stream_info")
  public com.ss.android.ugc.aweme.feed.model.live.LiveStreamUrl streamUrl;
  @com.google.gson.annotations.SerializedName("cover_vertical")
  public com.ss.android.ugc.aweme.feed.model.live.LiveImageModel verticalCover;
  public VSCameraInfo convertToVSCameraInfo() {
    // The proxy call runs first; when its result reports isSupported, that result is returned as
    // is and none of the conversion below runs.
    com.bytedance.hotfix.PatchProxyResult result = com.bytedance.hotfix.PatchProxy.proxy(new java.lang.Object[0], this, changeQuickRedirect, false, 29188);
    if (result.isSupported) {
      return (VSCameraInfo) result.result;
    }
    VSCameraInfo vsCameraInfo = new VSCameraInfo();
    vsCameraInfo.cameraId = cameraId;
    vsCameraInfo.cameraIdStr = cameraIdStr;
    // Cover is assigned by reference, so both objects share the same LiveImageModel instance.
    vsCameraInfo.cover = cover;
    // The vertical cover is carried over when present; otherwise the regular cover stands in for
    // it.
    vsCameraInfo.verticalCover = verticalCover != null ? verticalCover : cover;
    vsCameraInfo.startTim = startTim;
    vsCameraInfo.endTime = endTime;
    vsCameraInfo.style = style;
    // Without stream info no struct is built, and this method leaves vsCameraInfo.streamUrl unset.
    if (streamUrl != null) {
      StreamUrlStruct streamUrlStruct = new StreamUrlStruct();
      streamUrlStruct.liveCoreSDKData = streamUrl.liveCoreSDKData;
      // A null extra is replaced by a fresh LiveStreamUrlExtra, so the struct built here never
      // carries a null extra.
      streamUrlStruct.liveStreamUrlExtra = streamUrl.getExtra() == null ? new LiveStreamUrlExtra() : streamUrl.getExtra();
      streamUrlStruct.mCandidateResolutionList = streamUrl.candidateResolution;
      streamUrlStruct.mDefaultResolution = streamUrl.defaultResolution;
      streamUrlStruct.mFlvPullUrlMap = streamUrl.flvPullUrl;
      streamUrlStruct.provider = streamUrl.provider;
      streamUrlStruct.rtmp_pull_url = streamUrl.rtmp_pull_url;
      streamUrlStruct.rtmp_push_url = streamUrl.rtmp_push_url;
      streamUrlStruct.sid = streamUrl.id;
      // Only the SDK params stored under the default quality name are carried over; params for the
      // other qualities are dropped.
      streamUrlStruct.sdkParams = streamUrl.sdkParamsMap.get(streamUrl.defaultQualityName);
      streamUrlStruct.streamOrientation = streamUrl.streamOrientation;
      vsCameraInfo.streamUrl = streamUrlStruct;
    }
    return vsCameraInfo;
  }
}

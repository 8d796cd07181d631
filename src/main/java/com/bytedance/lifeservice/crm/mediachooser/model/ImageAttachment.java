/*
 * Media attachment for an image, holding its source URIs, size, location and whether to send the
 * original. createImageAttachment copies an AlbumHelper.ImageInfo into a new instance, and
 * getAttachmentPath resolves originImageUri through PathUtils2.getPathFromUri. getOriginImage
 * picks among three stored strings in a fixed fallback order, and width and height keep their
 * previous values when given non-positive numbers.
 */
package com.bytedance.lifeservice.crm.mediachooser.model;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;
import com.bytedance.lifeservice.crm.mediachooser.utils.PathUtils2;
import com.google.gson.annotations.SerializedName;

public class ImageAttachment extends MediaAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed value that Java serialization checks when it reads saved instances back.
     */
    private static final long serialVersionUID = 4604990034950616407L;
    @SerializedName("height")
    private int height;
    /**
     * Has no SerializedName, so Gson maps it by its field name. While it is null or empty,
     * getOriginImage falls back to fromImage or originImageUri.
     */
    private String originImage = null;
    @SerializedName("originImageUri")
    private String originImageUri;
    @SerializedName("picLat")
    private double picLat;
    @SerializedName("picLon")
    private double picLon;
    private String url;
    @SerializedName("width")
    private int width;
    @SerializedName("isSendOriginal")
    private boolean isSendOriginal = false;
    private String fromImage = null;
    @SerializedName("webUri")
    private String webUri = "";

    public double getPicLat() {
        return this.picLat;
    }

    public void setPicLat(double d) {
        this.picLat = d;
    }

    public double getPicLong() {
        return this.picLon;
    }

    public void setPicLong(double d) {
        this.picLon = d;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        // Non-positive widths are ignored, so a 0 from ImageInfo leaves the field at its default 0
        // or at an earlier value.
        if (width > 0) {
            this.width = width;
        }
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        if (height > 0) {
            this.height = height;
        }
    }

    public int getAttachmentType() {
        return 1;
    }

    public void clearCache() {
    }

    public String getOriginImageUri() {
        return this.originImageUri;
    }

    public void setOriginImageUri(String originImageUri) {
        this.originImageUri = originImageUri;
    }

    public String getWebUri() {
        return this.webUri;
    }

    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }

    public String getOutPutPicPath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5833);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Requires a non-null context; getAttachmentPath checks for null before calling this.
        return PathUtils2.getPathFromUri(getOriginImageUri(), context.getApplicationContext());
    }

    public void setSendOriginal(boolean sendOriginal) {
        this.isSendOriginal = sendOriginal;
    }

    public boolean isSendOriginal() {
        return this.isSendOriginal;
    }

    public String getAttachmentPath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5836);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null context yields an empty string instead of a path.
        if (context == null) {
            return "";
        }
        return getOutPutPicPath(context);
    }

    public static ImageAttachment createImageAttachment(AlbumHelper.ImageInfo imageInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageInfo}, null, changeQuickRedirect, true, 5834);
        if (proxy.isSupported) {
            return (ImageAttachment) proxy.result;
        }
        ImageAttachment imageAttachment = new ImageAttachment();
        // The show path becomes originImageUri, which getAttachmentPath later resolves. fromImage
        // and originImage are stored separately for the fallback in getOriginImage.
        imageAttachment.setOriginImageUri(imageInfo.getShowImagePath());
        // A zero or negative size from ImageInfo is dropped by the setters.
        imageAttachment.setWidth(imageInfo.getImageWidth());
        imageAttachment.setHeight(imageInfo.getImageHeight());
        // extra, id, mimeType and size are inherited fields, set directly.
        imageAttachment.extra = imageInfo.getExtra();
        imageAttachment.setFromImage(imageInfo.getFromImage());
        imageAttachment.setOriginImage(imageInfo.getOriginImage());
        imageAttachment.id = imageInfo.getId();
        imageAttachment.mimeType = imageInfo.getMimeType();
        imageAttachment.size = imageInfo.getSize();
        return imageAttachment;
    }

    public String getFromImage() {
        return this.fromImage;
    }

    public void setFromImage(String fromImage) {
        this.fromImage = fromImage;
    }

    public String getOriginImage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5835);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Fallback order: originImage if non-empty, else fromImage if non-empty, else
        // originImageUri, which may be null. Example: if originImage is null, fromImage is empty
        // and originImageUri is "a/b.jpg", the result is "a/b.jpg".
        return TextUtils.isEmpty(this.originImage) ? !TextUtils.isEmpty(getFromImage()) ? getFromImage() : getOriginImageUri() : this.originImage;
    }

    public void setOriginImage(String originImage) {
        this.originImage = originImage;
    }
}

/*
 * Holds an ordered list of image attachments plus a flag for showing an add button, with fixed
 * Gson key names and Java serialization. Lookup works on the origin URI by substring, and remove
 * uses the index that indexOf finds. Three batch methods run over every attachment.
 * setImgLocationInfo stamps one coordinate on all of them, queryPicLocationInfos reads each
 * image's own GPS through FileUtils3, and copyExif passes EXIF between the origin file and the
 * output file. size, clear and isNullOrEmpty tolerate a null list set through setPicAttachments,
 * but add and the batch loops need a non-null list.
 */
package com.bytedance.lifeservice.crm.mediachooser.model;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.lifeservice.crm.mediachooser.utils.FileUtils3;
import com.bytedance.lifeservice.crm.mediachooser.utils.PathUtils2;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageAttachmentList implements Serializable {
    private static final long serialVersionUID = 5610394724150394739L;
    /**
     * The getter returns this live list rather than a copy, so callers that add through it, as
     * MediaAttachmentList.getImageAttachmentList does, change this object.
     */
    @SerializedName("picAttachments")
    private List<ImageAttachment> picAttachments;

    /**
     * Defaults to true, both for new instances and when the key is absent from serialized data
     * that restores field defaults.
     */
    @SerializedName("mShowAddBtn")
    private boolean mShowAddBtn = true;

    public List<ImageAttachment> getImageAttachments() {
        return picAttachments;
    }

    public void setPicAttachments(List<ImageAttachment> picAttachments) {
        this.picAttachments = picAttachments;
    }

    public ImageAttachmentList() {
        picAttachments = new ArrayList<>();
    }

    public boolean isShowAddBtn() {
        return mShowAddBtn;
    }

    public void setShowAddBtn(boolean showAddBtn) {
        mShowAddBtn = showAddBtn;
    }

    /**
     * Resolves each origin URI to a file path with PathUtils2 and asks the attachment for its
     * output path. It then hands both EXIF objects, origin first, to FileUtils3.copyExif.
     */
    public void copyExif(Context context) {

        for (ImageAttachment picAttachment : picAttachments) {
            String originPath = PathUtils2.getPath(picAttachment.getOriginImageUri(), context);
            String outputPath = picAttachment.getOutPutPicPath(context);

            // Skipped when either path is missing or both name the same file. An image whose
            // output is still its original therefore gets no copy.
            if (outputPath != null && originPath != null && !originPath.equals(outputPath))
                FileUtils3.copyExif(FileUtils3.getExif(originPath), FileUtils3.getExif(outputPath));
        }
    }

    /**
     * Overwrites the coordinates of every attachment with one value, replacing anything
     * queryPicLocationInfos read earlier.
     */
    public void setImgLocationInfo(double latitude, double longitude) {
        for (ImageAttachment picAttachment : picAttachments) {
            picAttachment.setPicLat(latitude);
            picAttachment.setPicLong(longitude);
        }
    }

    /**
     * Passes the raw origin URI string to FileUtils3.getLatLong, unlike copyExif, which resolves
     * it through PathUtils2 first. Attachments with an empty URI, and those where getLatLong
     * returns false, keep their previous coordinates.
     */
    public void queryPicLocationInfos() {
        for (ImageAttachment imageAttachment : picAttachments) {
            String path = imageAttachment.getOriginImageUri();
            if (!TextUtils.isEmpty(path)) {
                // A fresh two-slot buffer for each image: index 0 becomes latitude and index 1
                // longitude.
                final double[] gps = new double[2];
                if (FileUtils3.getLatLong(path, gps)) {
                    imageAttachment.setPicLat(gps[0]);
                    imageAttachment.setPicLong(gps[1]);
                }
            }
        }

    }

    /**
     * Lists are equal only when they have the same class, the same size and element-wise equal
     * attachments in the same order. So [a, b] and [b, a] differ. The add-button flag is not
     * compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj.getClass() == getClass()) {
            ImageAttachmentList imageAttachments = (ImageAttachmentList) obj;

            List<ImageAttachment> from = imageAttachments.getImageAttachments();
            List<ImageAttachment> to = getImageAttachments();

            if (from.size() != to.size()) return false;
            int size = to.size();
            for (int i = 0; i < size; i++) {
                ImageAttachment attachment = to.get(i);
                if (!attachment.equals(from.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void clear() {
        if (picAttachments != null)
            picAttachments.clear();
    }

    public int size() {
        return picAttachments != null ? picAttachments.size() : 0;
    }

    public boolean isNullOrEmpty() {
        return picAttachments == null || picAttachments.size() == 0;
    }

    public int indexOf(String uri) {

        if (picAttachments != null) {
            for (int i = 0; i < picAttachments.size(); i++) {
                ImageAttachment attachment = picAttachments.get(i);
                if (attachment.getOriginImageUri() != null && !TextUtils.isEmpty(uri)) {
                    if (attachment.getOriginImageUri().contains(uri)) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Wraps the URI in a new ImageAttachment whose other fields keep their defaults.
     */
    public void add(String uri) {
        ImageAttachment imageAttachment = new ImageAttachment();
        imageAttachment.setOriginImageUri(uri);
        picAttachments.add(imageAttachment);
    }

    public void add(ImageAttachment imageAttachment) {
        picAttachments.add(imageAttachment);
    }

    /**
     * Removes only the first substring match found by indexOf. It returns false when nothing
     * matched.
     */
    public boolean remove(String uri) {
        int index = indexOf(uri);
        if (index > -1) {
            picAttachments.remove(index);
            return true;
        } else {
            return false;
        }
    }
}

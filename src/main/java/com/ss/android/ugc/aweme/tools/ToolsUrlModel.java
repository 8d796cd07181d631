/*
 * Holds one uri and a list of URL strings, filled by Gson through the SerializedName keys or
 * rebuilt from a Parcel. writeToParcel and the Parcel constructor must keep the same order, uri
 * then list, for the round trip to work. Every non-trivial method first asks PatchProxy whether a
 * replacement is installed and returns that result if so; only otherwise does the plain body run.
 */
package com.ss.android.ugc.aweme.tools;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ToolsUrlModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("uri")
    protected String uri;

    @SerializedName("url_list")
    protected List<String> urlList;

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel;
     * createFromParcel hands the work to the Parcel constructor.
     */
    public static final Parcelable.Creator<ToolsUrlModel> CREATOR = new Creator<ToolsUrlModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ToolsUrlModel createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 37522);
            if (result.isSupported) {
                return (ToolsUrlModel) result.result;
            }
            return new ToolsUrlModel(parcel);
        }

        @Override
        public ToolsUrlModel[] newArray(int count) {
            return new ToolsUrlModel[count];
        }
    };

    public boolean equals(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 37524);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ToolsUrlModel toolsUrlModel = (ToolsUrlModel) object;
        return uri.equals(toolsUrlModel.uri) && urlList.equals(toolsUrlModel.urlList);
    }

    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37523);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Combines as uri hash times 31 plus list hash, e.g. hashes 2 and 5 give 67, and uses the
        // same two fields as equals so equal objects hash alike.
        return (uri.hashCode() * 31) + urlList.hashCode();
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37525);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ToolsUrlModel{uri='" + uri + '\'' + ", urlList=" + urlList + '}';
    }

    @Override 
    public int describeContents() {
        return 0;
    }

    @Override 
    public void writeToParcel(Parcel parcel, int flag) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flag)}, this, changeQuickRedirect, false, 37526).isSupported) {
            return;
        }
        parcel.writeString(uri);
        parcel.writeStringList(urlList);
    }

    public ToolsUrlModel() {
    }

    public ToolsUrlModel(Parcel parcel) {
        // Reads in the same order writeToParcel writes; createStringArrayList yields an ArrayList,
        // or null if a null list was written.
        uri = parcel.readString();
        urlList = parcel.createStringArrayList();
    }
}

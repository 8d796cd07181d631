/*
 * Round-trips values through an Android Parcel. toBytes writes one tagged value and marshals the
 * parcel, and fromBytes unmarshals those bytes and reads the value back. Used together, they yield
 * a fresh copy of anything Parcel.writeValue accepts.
 */
package com.ss.android.ugc.bogut.library.view;

import android.os.Parcel;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * Marshals values to and from byte arrays through a {@link Parcel}.
 */

public class ParcelSerializer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to readValue so that Parcelable and Serializable classes are resolved through this
     * class's loader.
     */
    private static final ClassLoader classLoader = ParcelSerializer.class.getClassLoader();

    @SuppressWarnings("unchecked")
    static <T> T fromBytes(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 39496);
        if (result.isSupported) {
            return (T) result.result;
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data; rewinding to 0 lets
        // readValue start at the value's type tag.
        parcel.setDataPosition(0);
        T object = (T) parcel.readValue(classLoader);
        parcel.recycle();
        return object;
    }

    static byte[] toBytes(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 39497);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(object);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    ParcelSerializer() {
    }
}

// Stands in for the absent debug-router core library: pages sent from the desktop over USB.
// This host has no USB link to a desktop, so no template transfer is available and none arrives.
package com.zenlafen.debugrouter.base.usb;

import android.util.Pair;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class USBTransTemplateUtil {
    /** One base64 piece of a transferred file. */
    public static final class Chunk {
        public String data;
    }

    /** How a transfer went: its size, the pieces counted, and whether it failed. */
    public static final class Info {
        public boolean isError;
        public int seqCount;
        public int fileLen;
    }

    /** Host and port pairs whose requests the desktop serves. */
    public static final Set<Pair<String, String>> urlSet = Collections.emptySet();

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private USBTransTemplateUtil() {
    }

    public static boolean isUSBTransTemplateAvailable() {
        return false;
    }


    public static long requestData(String url) {
        return NEXT_ID.getAndIncrement();
    }

    public static Pair<List<Chunk>, Info> getTemplateData(long reqId) {
        return null;
    }
}

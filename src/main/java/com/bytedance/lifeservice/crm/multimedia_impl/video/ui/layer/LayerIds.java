/*
 * Holds a singleton and six layer ids, each computed at class initialization from one shared
 * counter, so the ids run 100, 200 and so on up to 600 in declaration order.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer;

import kotlin.Metadata;

// Layer ids are handed out in steps of 100.
@Metadata
public final class LayerIds {
    public static final LayerIds INSTANCE = new LayerIds();
    /**
     * The counter must be declared before the ids, and the ids take values by position:
     * loadFailLayerId is 600 only because it is the sixth.
     */
    private static int idCounter = 1;
    public static final int firstLayerId = (idCounter++) * 100;
    public static final int secondLayerId = (idCounter++) * 100;
    public static final int loadingLayerId = (idCounter++) * 100;
    public static final int fourthLayerId = (idCounter++) * 100;
    public static final int toolbarLayerId = (idCounter++) * 100;
    public static final int loadFailLayerId = (idCounter++) * 100;

    private LayerIds() {
    }
}

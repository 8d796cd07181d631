/*
 * Turns a map type number into a ready map service. Only type 1 is served: the backend class is
 * created by name and kept only when it reports itself available for the context given to the
 * constructor. Any other type, a failure to load or create the class, or an unavailable backend
 * all give null. Each call makes a fresh instance, and nothing is cached between calls.
 */
package com.bytedance.map.api.service;

import android.content.Context;

import com.bytedance.map.api.MapService;

/**
 * Finds the map backend for a map type. Type 1 is AMap (AMapServiceImpl), looked up by name since
 * the backend is a separate module; an absent or unavailable backend gives null.
 */
public class MapInstanceManager {

    private static final int TYPE_AMAP = 1;
    private static final String AMAP_SERVICE = "com.bytedance.amap.AMapServiceImpl";

    private final Context context;

    public MapInstanceManager(Context context) {
        this.context = context;
    }

    public MapService getMapService(int mapType) {
        if (mapType != TYPE_AMAP) {
            return null;
        }
        try {
            // newInstance needs a public no-argument constructor on the backend class.
            Object instance = Class.forName(AMAP_SERVICE).newInstance();
            if (instance instanceof MapService && ((MapService) instance).isAvailable(context)) {
                return (MapService) instance;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}

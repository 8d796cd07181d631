/*
 * Integer codes for resource kinds, numbered 0 to 5 from template through gecko channel; every
 * value is distinct, so the codes can be compared or switched on.
 */
package com.bytedance.ies.bullet.service.base;

public final class ResourceInfoKt {
    public static final int TYPE_TEMPLATE = 0;

    public static final int TYPE_IMAGE = 1;

    public static final int TYPE_FONT = 2;

    public static final int TYPE_VIDEO = 3;

    public static final int TYPE_MEDIA = 4;

    public static final int TYPE_GECKO_CHANNEL = 5;
}

/*
 * Integer codes for gesture kinds: touch down, touch up and pan.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.constants;

public class VEImageGestureType {
    public static int GT_PAN = 4;
    public static int GT_TOUCH_DOWN = 1;
    public static int GT_TOUCH_UP = 2;
}

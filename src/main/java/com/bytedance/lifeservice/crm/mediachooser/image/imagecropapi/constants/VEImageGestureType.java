/*
 * Integer gesture codes for the crop API: touch down 1, touch up 2, pan 4.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecropapi.constants;

public class VEImageGestureType {
    public static int GT_PAN = 4;
    public static int GT_TOUCH_DOWN = 1;
    public static int GT_TOUCH_UP = 2;
}

/*
 * These are plain constants with no fields, and ordinal() follows the declared order, starting
 * with NONE at 0.
 */
package com.ss.android.bytedcert.model;

/**
 * Where a face session stands: idle, detecting liveness, comparing the face, or holding on the
 * retain dialog.
 */
public enum LivenessEnum {
    NONE,
    LIVENESS_DETECT,
    FACE_COMPARE,
    SHOW_RETAIN_DIALOG
}

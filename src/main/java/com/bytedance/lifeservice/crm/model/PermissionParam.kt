/*
 * Maps named permission groups to their Android manifest permission strings, and defines the three
 * status labels that are reported as text. Callers turn a name string into a group through
 * fromName and then read its permissionList. Names that are not recognized land on UNKNOWN, whose
 * list is empty.
 */
package com.bytedance.lifeservice.crm.model

import android.Manifest

class PermissionParam {
    enum class Permission(val permissionList: List<String>) {
        CAMERA(listOf(Manifest.permission.CAMERA)),
        PHOTOALBUM(listOf(Manifest.permission.READ_EXTERNAL_STORAGE)),
        /**
         * Holds the same list as PHOTOALBUM, so either name requests identical permissions.
         */
        PHOTO_ALBUM(listOf(Manifest.permission.READ_EXTERNAL_STORAGE)),
        VIBRATE(listOf(Manifest.permission.VIBRATE)),
        /**
         * Empty list, as for UNKNOWN, so this group carries no manifest permission to request.
         */
        NOTIFICATION(emptyList()),
        LOCATION(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)),
        EXTERNAL_STORAGE(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)),
        LOCATION_V2(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)),
        AUDIO(listOf(Manifest.permission.RECORD_AUDIO)),
        STORAGE(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)),
        VERSION_CODES_UPSIDE_DOWN_CAKE_ALBUM(listOf(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)),
        VERSION_CODES_TIRAMISU_ALBUM(listOf(Manifest.permission.READ_MEDIA_IMAGES)),
        UNKNOWN(emptyList());

        companion object {
            /**
             * The lookup ignores case, so "camera" becomes CAMERA. Null, or a name such as
             * "photo-album" that valueOf rejects, gives UNKNOWN.
             */
            fun String?.fromName(): Permission {
                return this?.let {
                    try {
                        Permission.valueOf(it.uppercase())
                    } catch (e: Exception) {
                        Permission.UNKNOWN
                    }
                } ?: Permission.UNKNOWN
            }
        }
    }
    /**
     * 权限状态：
     * permitted/denied/undetermined
     */
    enum class PermissionStatus(val desc: String) {
        REJECTED("denied"),        //权限已拒绝
        PERMITTED("permitted"),      //权限已授权
        UNDETERMINED("undetermined")  //权限未知
    }
}

/*
 * Declares no methods; it is passed when loading the permission bar view.
 */
package com.ss.android.ugc.awemepushapi;

import kotlin.Metadata;

@Metadata
public interface PermissionBarCallback {

}

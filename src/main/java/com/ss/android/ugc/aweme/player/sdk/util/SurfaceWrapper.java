/*
 * Final Surface subclass that adds no members, giving a distinct Surface type.
 */
package com.ss.android.ugc.aweme.player.sdk.util;

import android.view.Surface;

public final class SurfaceWrapper extends Surface {

}

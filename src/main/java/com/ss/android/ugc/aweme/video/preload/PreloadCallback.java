/*
 * Names a Preloader subtype with no members of its own, so implementers supply every Preloader
 * method.
 */
package com.ss.android.ugc.aweme.video.preload;

public interface PreloadCallback extends Preloader {

}

/*
 * Entry point that builds a VideoComposer and applies the caller's block to it.
 */
package com.ss.android.ugc.aweme.services.social.composer

inline fun videoComposer(init: VideoComposer.() -> Unit): VideoComposer = VideoComposer().apply(init)

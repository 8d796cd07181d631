/*
 * Marker interface with no methods, usable as a common type for media descriptions.
 */
package com.ss.android.ugc.aweme.services.external.ui;

public interface MediaInfo {
}

/*
 * Creates publish dialog fragments and tells whether a publish mode string is the IM story type.
 */
package com.ss.android.ugc.aweme.services.external.legacy;

public interface ILegacyPublishService {
    IPublishDialogFragment createPublishDialogFragment();
    boolean isIMStoryType(String publishMode);
}

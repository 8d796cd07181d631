/*
 * Adds no members; every media-chooser call is answered by inherited AppDependencyImpl methods or
 * interface defaults.
 */
package com.bytedance.lifeservice.crm.app_base.depend.multimedia;

import com.bytedance.lifeservice.crm.app_base.depend.AppDependencyImpl;
import com.bytedance.lifeservice.crm.mediachooser.depend.IMediaChooserService;

public final class LsMediaChooserService extends AppDependencyImpl implements IMediaChooserService {
}

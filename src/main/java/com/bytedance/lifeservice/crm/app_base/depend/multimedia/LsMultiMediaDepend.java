/*
 * Adds no members; multimedia-module calls fall to inherited AppDependencyImpl methods or
 * interface defaults.
 */
package com.bytedance.lifeservice.crm.app_base.depend.multimedia;

import com.bytedance.lifeservice.crm.app_base.depend.AppDependencyImpl;
import com.bytedance.lifeservice.crm.multimedia_api.ILsMultimediaDepend;

public final class LsMultiMediaDepend extends AppDependencyImpl implements ILsMultimediaDepend {
}

/*
 * Adds no members; feedback-module calls are served by inherited AppDependencyImpl methods or
 * interface defaults.
 */
package com.bytedance.lifeservice.crm.app_base.depend.feeback;

import com.bytedance.lifeservice.crm.app_base.depend.AppDependencyImpl;
import com.bytedance.lifeservice.crm.feedback_api.IFeedbackDepend;

public final class LsFeedbackDepend extends AppDependencyImpl implements IFeedbackDepend {
}

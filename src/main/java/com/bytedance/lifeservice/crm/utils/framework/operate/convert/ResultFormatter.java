/*
 * Single-method contract for rendering an OperateResult as text, with each implementation choosing
 * its own layout.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate.convert;

import com.bytedance.lifeservice.crm.utils.framework.operate.model.OperateResult;

import kotlin.Metadata;

@Metadata
public interface ResultFormatter {
    /**
     * 将操作结果格式化为字符串。
     */
    String format(OperateResult result);
}

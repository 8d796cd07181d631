/*
 * Wraps a caller-supplied map so that buildParams returns that same map instance as the event's
 * extra parameters.
 */
package com.ss.android.ugc.aweme.metrics

/**
 *  可以使用本类进行快速添加字段上传
 */
class DefaultExtraEventParam(val inputParam: HashMap<String, String>) : ExtraMetricsParam() {

    override fun buildParams(): HashMap<String, String> {
        return inputParam
    }

}

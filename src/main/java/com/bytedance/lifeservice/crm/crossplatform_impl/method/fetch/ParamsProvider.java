/*
 * Source of extra query parameters appended to every fetch URL.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getParams();
}

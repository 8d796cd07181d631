/*
 * Requests a URL with header and param maps and returns the content and code as a ResponseResult.
 */
package com.bytedance.ies.bullet.service.base.common;

import java.util.Map;

public interface ResourceRequester {
    ResponseResult request(String url, Map<String, String> headers, Map<String, String> params);
}

/*
 * Takes a string map of parameters and returns a filtered map.
 */
package com.ss.android.cert.manager.depend;

import java.util.Map;

public interface ParamsFilter {
    Map<String, String> filterParams(Map<String, String> params);
}

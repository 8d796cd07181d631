/*
 * String parameters keyed by name, set one at a time or in bulk from a HashMap.
 */
package com.ss.android.ugc.aweme.services.external.legacy;

import java.util.HashMap;

public interface IGeneralParam {
    String getParamByKey(String key);

    void setParamWithKey(String key, String value);

    void setParams(HashMap<String, String> params);
}

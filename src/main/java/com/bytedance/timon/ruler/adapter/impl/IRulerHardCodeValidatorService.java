/*
 * Declares a service that takes a map of RuleModel objects keyed by string. It also offers get and
 * set pairs for a fuse source string and a guard source string.
 */
package com.bytedance.timon.ruler.adapter.impl;

import java.util.Map;

import com.bytedance.ruler.model.RuleModel;

public interface IRulerHardCodeValidatorService {
    public void setHarCodeValidator(Map<String, ? extends RuleModel> hardCodeValidator);

    public String getFuseSource();

    public String getGuardSource();

    public void setFuseSource(String value);

    public void setGuardSource(String value);
}

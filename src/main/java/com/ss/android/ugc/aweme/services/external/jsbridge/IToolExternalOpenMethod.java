/*
 * A bridge handler receives a message made of a function name and JSON parameters, together with a
 * separate JSON object.
 */
package com.ss.android.ugc.aweme.services.external.jsbridge;

import org.json.JSONObject;

public interface IToolExternalOpenMethod {
    void deal(IMsg msg, JSONObject jsb);

    public interface IMsg {

        void setFunc(String func);

        void setParams(JSONObject params);

        String getFunc();

        JSONObject getParams();
    }

}

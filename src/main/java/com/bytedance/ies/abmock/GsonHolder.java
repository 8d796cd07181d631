/*
 * Lazily builds one shared Gson with HTML escaping turned off, so characters such as < and = stay
 * literal. The synchronized getter makes sure it is built only once.
 */
package com.bytedance.ies.abmock;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {

    private static Gson gson;

    public synchronized static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
        }
        return gson;
    }
}

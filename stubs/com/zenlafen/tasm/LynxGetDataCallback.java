// Stands in for the Lynx engine's callback for reading a page's current data: the data as a map,
// or the failure's message.
package com.zenlafen.tasm;

import com.zenlafen.react.bridge.JavaOnlyMap;

public interface LynxGetDataCallback {
    void onSuccess(JavaOnlyMap map);

    void onFail(String message);
}

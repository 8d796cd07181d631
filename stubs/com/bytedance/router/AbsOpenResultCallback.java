// Stand-in for the router SDK's result of opening a route.
package com.bytedance.router;

public abstract class AbsOpenResultCallback {
    public void onSuccess() {
    }

    public void onFail(String code, String message) {
    }
}

/*
 * Registers three native modules with the React bridge, building new instances on each call, and
 * contributes no view managers.
 */
package com.vellavex.agentWebcall;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The call UI's native modules: WebCall, Toast and Timer.
 */
public class WebCallPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // Each module gets the same application context that the bridge passed in.
        modules.add(new RCTWebCall(reactContext));
        modules.add(new RCTToast(reactContext));
        modules.add(new RCTTimer(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This package exports no native views, only the modules above.
        return Collections.emptyList();
    }
}

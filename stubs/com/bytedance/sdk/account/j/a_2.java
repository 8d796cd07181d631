// Stand-in for the passport (account) SDK's login-scene tracker (absent here): a(scene) when a
// login screen of that scene opens, b(scene) when it closes; it keeps the scenes now open.
package com.bytedance.sdk.account.j;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private static final List<String> openScenes = new ArrayList<>();

    private a_2() {
    }

    public static synchronized void a(String scene) {
        openScenes.add(scene);
    }

    public static synchronized void b(String scene) {
        openScenes.remove(scene);
    }

    public static synchronized List<String> getOpenScenes() {
        return new ArrayList<>(openScenes);
    }
}

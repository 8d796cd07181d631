// Stand-in for the APM SDK's launch-trace config (which launch phases to trace, max launch time); kept by the init config.
package com.bytedance.apm.launch;

import java.util.ArrayList;
import java.util.List;

public class c {
    public final List<String> settings;

    private c(List<String> settings) {
        this.settings = settings;
    }

    public static class a_2 {
        private final List<String> settings = new ArrayList<>();

        public a_2 a() { settings.add("a"); return this; }
        public a_2 b() { settings.add("b"); return this; }
        public a_2 c() { settings.add("c"); return this; }
        public a_2 d() { settings.add("d"); return this; }
        public a_2 a(long maxLaunchTime) { settings.add("a(" + maxLaunchTime + ")"); return this; }

        public c e() {
            return new c(new ArrayList<>(settings));
        }
    }
}

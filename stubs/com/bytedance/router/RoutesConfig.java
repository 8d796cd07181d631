// Stand-in for the router SDK's scheme set-up: the app's own scheme and the others it accepts.
package com.bytedance.router;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RoutesConfig {
    final Set<String> schemes = new HashSet<>();

    RoutesConfig(String scheme) {
        schemes.add(scheme);
    }

    public RoutesConfig withOtherSchemes(String... others) {
        schemes.addAll(Arrays.asList(others));
        return this;
    }
}

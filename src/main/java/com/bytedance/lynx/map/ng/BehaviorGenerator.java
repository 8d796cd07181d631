/*
 * Builds the list of tag behaviors the framework uses to create this package's UI objects, one for
 * the map marker tag and one for the map tag. Each is an anonymous Behavior whose factory method
 * constructs the UI object from the context and the creation parameter.
 */
package com.bytedance.lynx.map.ng;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

public class BehaviorGenerator {
    /**
     * Returns a new list on every call, with the marker behavior first.
     */
    public static List<Behavior> getBehaviors() {
        List<Behavior> behaviors = new ArrayList<>();

        //add x-map-marker-ng
        Behavior mapMarkerBehavior = new Behavior("x-map-marker-ng", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxMapMarker(context, param);
            }
        };
        behaviors.add(mapMarkerBehavior);

        //add x-map-ng
        Behavior mapBehavior = new Behavior("x-map-ng", false, false) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxMapView(context, param);
            }
        };
        behaviors.add(mapBehavior);
        return behaviors;
    }
}

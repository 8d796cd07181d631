// Stand-in for the Lynx engine's behavior bundle (the engine is absent): a set of element behaviors.
package com.zenlafen.tasm.behavior;

import java.util.List;

public interface BehaviorBundle {
    List<Behavior> create();
}

/*
 * Applies the three marker-specific properties from a style diff to a marker UI and passes every
 * other property name to the inherited view setter.
 */
package com.bytedance.lynx.map.ng;

import com.zenlafen.tasm.behavior.StylesDiffMap;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;
import com.zenlafen.tasm.behavior.ui.view.UIView$$PropsSetter;

public class LynxMapMarker$$PropsSetter extends UIView$$PropsSetter {
  @Override
  public void setProperty(LynxBaseUI ui, String name, StylesDiffMap props) {
    LynxMapMarker view = (LynxMapMarker) ui;
    // Each case matches the name's hash and then confirms with equals, since different strings can
    // share a hash; a confirmed match returns early.
    switch(name.hashCode()) {
      case -1555043537 : {
        if (name.equals("annotation")) {
          view.setAnnotation(props.getMap(name)); return;
        }
        break;
      }
      case -1764865924 : {
        // An absent value reads as false for both boolean properties.
        if (name.equals("user-marker")) {
          view.setUserMarker(props.getBoolean(name, false)); return;
        }
        break;
      }
      case -2002209467 : {
        if (name.equals("android-enable-customized-view")) {
          view.setUseCustomizedView(props.getBoolean(name, false)); return;
        }
        break;
      }
      default: super.setProperty(ui, name, props); return;
    }
    // hash matched but the name did not
    super.setProperty(ui, name, props);
  }
}

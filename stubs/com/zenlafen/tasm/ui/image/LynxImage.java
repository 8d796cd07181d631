// Stand-in for the Lynx engine's image elements (the engine is absent): "image" shows an ImageView.
package com.zenlafen.tasm.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.BehaviorBundle;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers only the "image" tag, whose element is a bare ImageView that loads nothing; each
 * bundle call builds a fresh list.
 */
public final class LynxImage {
    private LynxImage() {
    }

    public static BehaviorBundle imageBehaviorBundle() {
        return () -> {
            List<Behavior> list = new ArrayList<>();
            list.add(new Behavior("image") {
                @Override
                public LynxUI createUI(LynxContext context) {
                    return new LynxUI<ImageView>(context) {
                        @Override
                        protected ImageView createView(Context c) {
                            return new ImageView(c);
                        }
                    };
                }
            });
            return list;
        };
    }
}

/*
 * Builds a fresh list of Behavior objects, each pairing a tag string with an anonymous subclass
 * whose createUIWithParams constructs the matching LynxUI from the given context and param.
 * Several tags share one UI class: the plain, -pro and -ng item tags, for instance, all yield
 * LynxViewpagerItem, so those variants behave identically at creation. Every entry passes the same
 * two flags, false and true, to the Behavior constructor. Each call to getBehaviors creates a new
 * list and new Behavior instances, so callers share no state through it.
 */
package com.bytedance.ies.xelement.viewpager.childitem;

import com.bytedance.ies.xelement.viewpager.LynxFoldView;
import com.bytedance.ies.xelement.viewpager.LynxTabBarView;
import com.bytedance.ies.xelement.viewpager.LynxViewPager;
import com.bytedance.ies.xelement.viewpager.foldview.LynxFoldViewNG;
import com.bytedance.ies.xelement.viewpager.viewpager.LynxViewPagerNG;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;

import java.util.ArrayList;
import java.util.List;

public class BehaviorGenerator {
    /**
     * Registers twenty-one entries in insertion order, and each tag string appears only once, so
     * no entry repeats another's name.
     */
    public static List<Behavior> getBehaviors() {
        List<Behavior> behaviors = new ArrayList<>();
        // Each anonymous subclass overrides only createUIWithParams, so all other Behavior
        // behaviour comes from the base class with the flags given here.
        behaviors.add(new Behavior("x-viewpager-item-pro", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                // The param object is passed on untouched, and nothing here reads or checks it.
                return new LynxViewpagerItem(context, param);
            }
        });
        behaviors.add(new Behavior("x-viewpager-item", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxViewpagerItem(context, param);
            }
        });
        // The -ng item tag still builds LynxViewpagerItem, while x-viewpager-ng below gets
        // LynxViewPagerNG, so changing one mapping leaves the other alone.
        behaviors.add(new Behavior("x-viewpager-item-ng", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxViewpagerItem(context, param);
            }
        });
        // x-foldview-ng gets LynxFoldViewNG, while x-foldview and x-foldview-pro below share
        // LynxFoldView.
        behaviors.add(new Behavior("x-foldview-ng", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxFoldViewNG(context, param);
            }
        });
        behaviors.add(new Behavior("x-foldview", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxFoldView(context, param);
            }
        });
        behaviors.add(new Behavior("x-foldview-pro", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxFoldView(context, param);
            }
        });
        // Slot tags exist only in -ng form: this one builds LynxFoldSlot, and
        // x-foldview-slot-drag-ng further down builds LynxFoldSlotDrag.
        behaviors.add(new Behavior("x-foldview-slot-ng", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxFoldSlot(context, param);
            }
        });
        // The three toolbar tags all build LynxFoldToolbar, and the three header tags after them
        // all build LynxFoldHeader.
        behaviors.add(new Behavior("x-foldview-toolbar", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxFoldToolbar(context, param);
            }
        });
        behaviors.add(new Behavior("x-foldview-toolbar-pro", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxFoldToolbar(context, param);
            }
        });
        behaviors.add(new Behavior("x-foldview-toolbar-ng", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxFoldToolbar(context, param);
            }
        });
        behaviors.add(new Behavior("x-foldview-header", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxFoldHeader(context, param);
            }
        });
        behaviors.add(new Behavior("x-foldview-header-pro", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxFoldHeader(context, param);
            }
        });
        behaviors.add(new Behavior("x-foldview-header-ng", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxFoldHeader(context, param);
            }
        });
        // Tab bar item tags build LynxTabbarItem, a separate class from the LynxTabBarView built
        // for x-tabbar and x-tabbar-pro.
        behaviors.add(new Behavior("x-tabbar-item", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxTabbarItem(context, param);
            }
        });
        behaviors.add(new Behavior("x-tabbar-item-pro", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxTabbarItem(context, param);
            }
        });
        // x-viewpager and x-viewpager-pro both build LynxViewPager, and the -ng container is
        // registered later with its own LynxViewPagerNG.
        behaviors.add(new Behavior("x-viewpager", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxViewPager(context, param);
            }
        });
        behaviors.add(new Behavior("x-viewpager-pro", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxViewPager(context, param);
            }
        });
        behaviors.add(new Behavior("x-foldview-slot-drag-ng", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxFoldSlotDrag(context, param);
            }
        });
        behaviors.add(new Behavior("x-viewpager-ng", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxViewPagerNG(context, param);
            }
        });
        behaviors.add(new Behavior("x-tabbar", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxTabBarView(context, param);
            }
        });
        behaviors.add(new Behavior("x-tabbar-pro", false, true) {
            @Override
            public LynxUI createUIWithParams(LynxContext context, Object param) {
                return new LynxTabBarView(context, param);
            }
        });
        // The caller receives a mutable ArrayList, so adding or removing entries changes only that
        // caller's list and never the result of the next call.
        return behaviors;
    }
}

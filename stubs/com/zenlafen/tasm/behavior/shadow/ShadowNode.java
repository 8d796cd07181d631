// Stand-in for the Lynx engine's layout node base (the engine, which lays a page out, is absent):
// a node and its children, its page context, the events the page binds on it, and its dirty and
// destroyed state (a dirty node waits for the engine's next layout, which calls its custom measure
// function).
package com.zenlafen.tasm.behavior.shadow;

import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.event.EventsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShadowNode {
    private final List<ShadowNode> children = new ArrayList<>();
    private final ShadowStyle style = new ShadowStyle();
    private LynxContext context;
    private int signature;
    private boolean dirty;
    private boolean destroyed;
    private CustomMeasureFunc measureFunc;
    protected Map<String, EventsListener> mEvents;

    public void addChildAt(ShadowNode child, int index) {
        children.add(index, child);
    }

    public int getChildCount() {
        return children.size();
    }

    public ShadowNode getChildAt(int index) {
        return children.get(index);
    }

    /** A virtual node has no layout of its own: its parent lays its content out. */
    public boolean isVirtual() {
        return false;
    }

    public void setContext(LynxContext context) {
        this.context = context;
    }

    public LynxContext getContext() {
        return context;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public int getSignature() {
        return signature;
    }

    public void setEvents(Map<String, EventsListener> events) {
        mEvents = events;
    }

    public ShadowStyle getStyle() {
        return style;
    }

    public void setCustomMeasureFunc(CustomMeasureFunc measureFunc) {
        this.measureFunc = measureFunc;
    }

    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void onLayoutBefore() {
    }

    /** What the node hands its element after layout (none by default). */
    public Object getExtraBundle() {
        return null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        onDestroy();
    }

    protected void onDestroy() {
    }
}

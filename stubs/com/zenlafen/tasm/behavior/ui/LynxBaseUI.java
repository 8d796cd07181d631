// Stand-in for the Lynx engine's element base without a view of its own (the engine, a renderer,
// is absent): its page context, id selector and child elements; the engine hands an element the
// extra data its layout node made (updateExtraData) and tells it when its props were set
// (onPropsUpdated).
package com.zenlafen.tasm.behavior.ui;

import com.zenlafen.tasm.behavior.LynxContext;

import java.util.ArrayList;
import java.util.List;

public abstract class LynxBaseUI {
    protected final LynxContext mContext;
    private final List<LynxBaseUI> children = new ArrayList<>();
    private String idSelector;

    public LynxBaseUI(LynxContext context) {
        mContext = context;
    }

    public LynxContext getLynxContext() {
        return mContext;
    }

    public String getIdSelector() {
        return idSelector;
    }

    public void setIdSelector(String idSelector) {
        this.idSelector = idSelector;
    }

    public List<LynxBaseUI> getChildren() {
        return children;
    }

    public void insertChild(LynxBaseUI child, int index) {
        children.add(index, child);
    }

    /** Drops the children that were added to the page's exposure map. */
    public void removeChildrenExposureUI() {
        for (int i = children.size() - 1; i >= 0; i--) {
            if (mContext.removeUIFromExposedMap(children.get(i))) children.remove(i);
        }
    }

    public void updateExtraData(Object data) {
    }

    public void onPropsUpdated() {
    }
}

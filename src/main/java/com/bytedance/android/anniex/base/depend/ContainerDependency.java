package com.bytedance.android.anniex.base.depend;

import com.bytedance.android.anniex.base.listener.AnniexContainer;
import com.bytedance.ies.bullet.core.container.IBulletContainer;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public class ContainerDependency {

    /**
     * Mask bits stand for omitted arguments: 1 clears container and 2 clears iContainer; map is
     * always passed on. For example, mask 3 calls onBreakPointChange(null, null, map). A non-null
     * marker throws before any bit is read.
     */
    public static void onBreakPointChangeDefault(ContainerDependency dependency, AnniexContainer container, IBulletContainer iContainer, Map map, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onBreakPointChange");
        }
        if ((mask & 1) != 0) {
            container = null;
        }
        if ((mask & 2) != 0) {
            iContainer = null;
        }
        dependency.onBreakPointChange(container, iContainer, map);
    }

    /**
     * The string getters return empty strings rather than null.
     */
    public String getBundleName() {
        return "";
    }
    public String getChannel() {
        return "";
    }

    /**
     * Returns null here, so callers must handle a missing map of dimensions.
     */
    public Map<String, Integer> getDimensions(int size, int density) {
        return null;
    }

    public String getSchemaName() {
        return "";
    }

    /**
     * The feature flags all default to false; a subclass has to opt in.
     */
    public boolean isDebug() {
        return false;
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    /**
     * Empty by default; called from onBreakPointChangeDefault.
     */
    public void onBreakPointChange(AnniexContainer container, IBulletContainer bulletContainer, Map<String, Object> params) {
    }
}

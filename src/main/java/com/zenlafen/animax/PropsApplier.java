/*
 * Collects animation view properties by string key and, on apply, pushes the batch to an
 * AnimaXView, running object-fit and object-position strings through StyleParser first.
 * setProperty only stores values, and nothing reaches the view until apply runs. apply takes the
 * current map, swaps in a fresh one, then calls the view setters in a fixed order that ends with
 * the source and JSON. Setting a key again before apply overwrites its earlier value.
 */
package com.zenlafen.animax;

import com.zenlafen.animax.base.bridge.JavaOnlyMap;
import com.zenlafen.animax.ui.AnimaXView;
import com.zenlafen.animax.util.StyleParser;

import java.util.HashMap;
import java.util.Map;

public class PropsApplier
{
    private final AnimaXView view;
    /**
     * Not final because clearProperties replaces the map instead of emptying it, so the map apply
     * has taken stays intact while it is read.
     */
    private Map<String, Object> properties = new HashMap<>();

    PropsApplier(AnimaXView view)
    {
        this.view = view;
    }

    public void setProperty(String property, Object value)
    {
        // A null value is stored but later treated by apply as if the key were absent.
        properties.put(property, value);
    }

    private void clearProperties()
    {
        properties = new HashMap<>();
    }

    // "src-format" takes precedence over "src"; empty values are ignored.
    private static String resolveSrc(Map<String, Object> properties)
    {
        // A non-String value under either key throws ClassCastException here.
        final String srcFormat = (String) properties.get("src-format");
        final String src = (String) properties.get("src");

        if (srcFormat != null && srcFormat.length() > 0)
        {
            return srcFormat;
        }

        if (src != null && src.length() > 0)
        {
            return src;
        }

        return null;
    }

    // Consumes the pending properties and pushes them to the view.
    public void apply()
    {
        Map<String, Object> props = properties;

        // The batch is detached before the null-view check, so with no view the pending properties
        // are discarded, not kept for a later call.
        clearProperties();

        if (view == null)
        {
            return;
        }

        // Each setter runs only when its key holds a non-null value; the polyfill, resource and
        // layout settings are sent before the source.
        JavaOnlyMap srcPolyfill = (JavaOnlyMap) props.get("src-polyfill");
        if (srcPolyfill != null)
        {
            this.view.setSrcPolyfill(srcPolyfill);
        }

        Boolean dynamicResource = (Boolean) props.get("dynamic-resource");
        if (dynamicResource != null)
        {
            this.view.setDynamicResource(dynamicResource);
        }

        String objectFit = (String) props.get("objectfit");
        if (objectFit != null)
        {
            this.view.setObjectFit(StyleParser.parseObjectFit(objectFit));
        }

        String objectPosition = (String) props.get("object-position");
        if (objectPosition != null)
        {
            this.view.setObjectPosition(StyleParser.parseObjectPosition(objectPosition));
        }

        // Example: src-format "" and src "a.json" resolve to "a.json"; with both non-empty,
        // src-format wins.
        final String src = resolveSrc(props);
        if (src != null)
        {
            this.view.setSrc(src);
        }

        // JSON is independent of the source, so when both are present setSrc and then setJson are
        // both called.
        final String json = (String) props.get("json");
        if (json != null)
        {
            this.view.setJson(json);
        }
    }
}

/*
 * Wraps a list of BitmapProcessor sources; getSources returns the list itself.
 */
package com.bytedance.lighten.core;

import com.bytedance.lighten.core.callback.BitmapProcessor;

import java.util.List;

public class SourceList {
    private List<BitmapProcessor> sources;

    public List<BitmapProcessor> getSources() {
        return this.sources;
    }
}

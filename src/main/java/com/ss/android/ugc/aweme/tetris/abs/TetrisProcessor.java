/*
 * Abstract step that turns a list of ComponentStateInfo into another list for a given value.
 */
package com.ss.android.ugc.aweme.tetris.abs;

import java.util.List;

import kotlin.Metadata;

@Metadata
public abstract class TetrisProcessor<T> {
    public final T getValue() {
        return value;
    }

    private T value;

    abstract public List<ComponentStateInfo<T> > process(List<ComponentStateInfo<T>> resources, T value);

}

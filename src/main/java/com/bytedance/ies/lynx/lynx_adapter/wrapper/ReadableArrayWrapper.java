/*
 * Read access by index to an array of mixed values: typed getters per slot, getType returning a
 * ReadableTypeWrapper, nested arrays and maps returned as wrappers, and toArrayList producing a
 * plain ArrayList.
 */
package com.bytedance.ies.lynx.lynx_adapter.wrapper;

import java.util.ArrayList;

import kotlin.Metadata;

@Metadata
public interface ReadableArrayWrapper {

    int size();

    boolean isNull(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    int getInt(int index);

    String getString(int index);

    ReadableArrayWrapper getArray(int index);

    ReadableMapWrapper getMap(int index);

    ReadableTypeWrapper getType(int index);

    long getLong(int index);

    char getChar(int index);

    byte getByte(int index);

    short getShort(int index);

    byte[] getByteArray(int index);

    DynamicWrapper getDynamic(int index);

    ArrayList<Object> toArrayList();

}

/*
 * Serializes nested maps, lists and scalars into one byte buffer using the tags null 0, map 1,
 * list 2, boolean 3, int 4, long 5, double 6 and string 7. writeValue dispatches on the runtime
 * type and recurses into containers, and toByteArray returns everything written so far.
 */
package com.bytedance.xelement.markdown;

import com.bytedance.xelement.markdown.core.DataOutputWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

// Each value is written as an int type tag followed by its payload.
public class ValuePacker {
  private final ByteArrayOutputStream buffer;
  private final DataOutputWriter writer;

  public ValuePacker() {
    buffer = new ByteArrayOutputStream();
    writer = new DataOutputWriter(buffer);
  }

  public void writeMap(HashMap<String, Object> map) throws IOException {
    writer.writeInt(1);
    // A null map is written as an empty one, so a reader cannot tell the two apart; writeList
    // treats a null list the same way.
    if (map == null) {
      writer.writeInt(0);
      return;
    }
    writer.writeInt(map.size());
    // Entries follow HashMap iteration order, not insertion order.
    for (String key : map.keySet()) {
      writer.writeString(key);
      writeValue(map.get(key));
    }
  }

  public void writeList(ArrayList<Object> list) throws IOException {
    writer.writeInt(2);
    if (list == null) {
      writer.writeInt(0);
      return;
    }
    writer.writeInt(list.size());
    for (Object item : list) {
      writeValue(item);
    }
  }

  public void writeBoolean(boolean value) throws IOException {
    writer.writeInt(3);
    writer.writeByte(value ? 1 : 0);
  }

  public void writeInt(int value) throws IOException {
    writer.writeInt(4);
    writer.writeInt(value);
  }

  public void writeLong(long value) throws IOException {
    writer.writeInt(5);
    writer.writeLong(value);
  }

  public void writeDouble(double value) throws IOException {
    writer.writeInt(6);
    writer.writeDouble(value);
  }

  public void writeString(String value) throws IOException {
    writer.writeInt(7);
    writer.writeString(value);
  }

  public void writeNull() throws IOException {
    writer.writeInt(0);
  }

  public void writeValue(Object value) throws IOException {
    if (value == null) {
      writeNull();
    } else if (value instanceof Boolean) {
      writeBoolean((boolean) value);
    } else if (value instanceof Integer) {
      writeInt((int) value);
    } else if (value instanceof Long) {
      writeLong((long) value);
    } else if (value instanceof Number) {
      // Reached only for numbers other than Integer and Long, such as Float or Short, which are
      // widened to double.
      writeDouble(((Number) value).doubleValue());
    } else if (value instanceof String) {
      writeString((String) value);
    } else if (value instanceof ArrayList) {
      writeList((ArrayList) value);
    } else if (value instanceof HashMap) {
      writeMap((HashMap) value);
    } else {
      // Any other type, such as a LinkedList or a TreeMap, is silently written as null.
      writeNull();
    }
  }

  /**
   * Returns a copy of the buffer, which keeps growing with later writes.
   */
  public byte[] toByteArray() {
    return buffer.toByteArray();
  }
}

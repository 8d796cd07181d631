/*
 * Reads values from a byte array in the big-endian layout of DataInputStream. A string is an int
 * length followed by UTF-8 bytes. A value is an int tag followed by its payload, and maps and
 * lists are read recursively.
 */
package com.bytedance.xelement.markdown.core;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/** Reads what DataOutputWriter and ValuePacker write. */
public class DataInputReader extends DataInputStream {
  public DataInputReader(byte[] data) {
    super(new ByteArrayInputStream(data));
  }

  public String readString() throws IOException {
    // A negative length makes the allocation throw NegativeArraySizeException; a length past the
    // end of the data makes readFully throw EOFException.
    byte[] bytes = new byte[readInt()];
    readFully(bytes);
    return new String(bytes, StandardCharsets.UTF_8);
  }

  /** One packed value: its type tag, then its payload (tags as ValuePacker writes them). */
  public Object readValue() throws IOException {
    switch (readInt()) {
      case 1: {
        int n = readInt();
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < n; i++) {
          // Each entry is a key string followed by a nested value, so maps and lists can nest to
          // any depth; a repeated key keeps the last value.
          map.put(readString(), readValue());
        }
        return map;
      }
      case 2: {
        int n = readInt();
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
          list.add(readValue());
        }
        return list;
      }
      case 3:
        // A boolean is one byte, and any non-zero byte reads as true.
        return readByte() != 0;
      case 4:
        return readInt();
      case 5:
        return readLong();
      case 6:
        return readDouble();
      case 7:
        return readString();
      // An unknown tag gives null and reads no payload, so any bytes belonging to it stay unread.
      default:
        return null;
    }
  }
}

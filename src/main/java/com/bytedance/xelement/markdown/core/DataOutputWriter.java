/*
 * Adds a string writer to DataOutputStream that matches DataInputReader.readString: a 4-byte
 * length followed by the UTF-8 bytes. A null string is written with length 0, the same as an empty
 * one.
 */
package com.bytedance.xelement.markdown.core;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Big-endian writer of the packed values the markdown core reads; a string is its UTF-8 length and bytes. */
public class DataOutputWriter extends DataOutputStream {
  public DataOutputWriter(OutputStream out) {
    super(out);
  }

  public void writeString(String value) throws IOException {
    byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    writeInt(bytes.length);
    write(bytes);
  }
}

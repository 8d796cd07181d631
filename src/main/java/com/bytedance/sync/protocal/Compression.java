/*
 * Enumerates the compression settings, Uncompress as 0 and GZip as 1, with an adapter that reads
 * and writes them as protobuf varints through getValue and fromValue.
 */
package com.bytedance.sync.protocal;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Compression implements WireEnum {
  Uncompress(0),

  /**
   * 压缩算法
   */
  GZip(1);

  public static final ProtoAdapter<Compression> ADAPTER = new ProtoAdapter_Compression();

  private final int value;

  Compression(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Compression fromValue(int value) {
    // Numbers other than 0 and 1 give null, so decoding such a value through ADAPTER fails as an
    // unknown enum constant.
    switch (value) {
      case 0: return Uncompress;
      case 1: return GZip;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Compression extends EnumAdapter<Compression> {
    ProtoAdapter_Compression() {
      super(Compression.class);
    }

    @Override protected Compression fromValue(int value) {
      return Compression.fromValue(value);
    }
  }
}

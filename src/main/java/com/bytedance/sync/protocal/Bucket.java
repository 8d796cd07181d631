/*
 * Enumerates two protobuf values, Device as 0 and User as 1, with an adapter that maps wire
 * integers to constants through fromValue.
 */
package com.bytedance.sync.protocal;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Bucket implements WireEnum {
  Device(0),

  User(1);

  public static final ProtoAdapter<Bucket> ADAPTER = new ProtoAdapter_Bucket();

  private final int value;

  Bucket(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Bucket fromValue(int value) {
    // Any other number, for example 2, yields null, which the EnumAdapter reports as an unknown
    // enum constant.
    switch (value) {
      case 0: return Device;
      case 1: return User;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Bucket extends EnumAdapter<Bucket> {
    ProtoAdapter_Bucket() {
      super(Bucket.class);
    }

    @Override protected Bucket fromValue(int value) {
      return Bucket.fromValue(value);
    }
  }
}

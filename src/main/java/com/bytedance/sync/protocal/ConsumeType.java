/*
 * Enumerates how a BsyncPayload is consumed, OneByOne as 0 and Increment as 1. BsyncPayload's
 * adapter decodes its tag 2 through ADAPTER here.
 */
package com.bytedance.sync.protocal;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ConsumeType implements WireEnum {
  OneByOne(0),

  Increment(1);

  public static final ProtoAdapter<ConsumeType> ADAPTER = new ProtoAdapter_ConsumeType();

  private final int value;

  ConsumeType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ConsumeType fromValue(int value) {
    // Unknown numbers return null. BsyncPayload catches the resulting adapter exception and keeps
    // the number as an unknown field.
    switch (value) {
      case 0: return OneByOne;
      case 1: return Increment;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ConsumeType extends EnumAdapter<ConsumeType> {
    ProtoAdapter_ConsumeType() {
      super(ConsumeType.class);
    }

    @Override protected ConsumeType fromValue(int value) {
      return ConsumeType.fromValue(value);
    }
  }
}

/*
 * Enumerates the encryption settings, Plaintext as 0 and RSA as 1, with an adapter mapping them to
 * and from protobuf varint numbers.
 */
package com.bytedance.sync.protocal;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Encryption implements WireEnum {
  Plaintext(0),

  RSA(1);

  public static final ProtoAdapter<Encryption> ADAPTER = new ProtoAdapter_Encryption();

  private final int value;

  Encryption(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Encryption fromValue(int value) {
    // Any number other than 0 or 1 returns null, which makes ADAPTER decoding throw an unknown
    // enum constant exception.
    switch (value) {
      case 0: return Plaintext;
      case 1: return RSA;
      default: return null;
    }
  }

  @Override public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Encryption extends EnumAdapter<Encryption> {
    ProtoAdapter_Encryption() {
      super(Encryption.class);
    }

    @Override protected Encryption fromValue(int value) {
      return Encryption.fromValue(value);
    }
  }
}

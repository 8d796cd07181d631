/*
 * Percent-encodes and decodes URL text using okio Buffers. decode and canonicalize first scan for
 * a character that needs work and return a plain substring if none is found. Otherwise they copy
 * the untouched prefix into a Buffer and pass the rest to decodeInto or canonicalizeInto. The
 * Component variants apply this to a whole string.
 */
package com.bytedance.ies.ugc.network.partner.mutable;

import java.io.EOFException;
import java.nio.charset.Charset;

import okhttp3.internal.Util;

import okio.Buffer;

/** A simple, util method for percent endoding. */
class PercentEncoding {
  /** Hexadecimal digits used for percent-encoding. */
  static final char[] HEX_DIGITS = new char[]{
          '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
  };

  /** Decode char sequence and write the decoded bytes to the buffer */
  static void decodeInto(Buffer buf, String string, int pos, int limit, boolean plusIsSpace) {
    int codePoint;
    for (; pos < limit; pos += Character.charCount(codePoint)) {
      codePoint = string.codePointAt(pos);
      // 37 is '%', and an escape needs two more chars before limit; for example "%41" gives (4 <<
      // 4) + 1 = 65, the byte 'A'. A truncated or non-hex escape falls through and writes the '%'
      // literally.
      if (codePoint == 37 && pos + 2 < limit) {
        int d1 = Util.parseHexDigit(string.charAt(pos + 1));
        int d2 = Util.parseHexDigit(string.charAt(pos + 2));
        if (d1 != -1 && d2 != -1) {
          buf.writeByte((d1 << 4) + d2);
          // Skips the two hex digits; the loop step then adds one more for the '%'.
          pos += 2;
          continue;
        }
      } else if (codePoint == 43 && plusIsSpace) {
        // 43 is '+', which becomes a space byte (32) only when plusIsSpace is set.
        buf.writeByte(32);
        continue;
      }
      buf.writeUtf8CodePoint(codePoint);
    }
  }

  /** Decodes the given string */
  static String decode(String string, int pos, int limit, boolean plusIsSpace) {
    // Only '%', or '+' with plusIsSpace, forces the buffered path.
    for (int i = pos; i < limit; ++i) {
      char c = string.charAt(i);
      if (c == 37 || c == 43 && plusIsSpace) {
        Buffer out = new Buffer();
        out.writeUtf8(string, pos, i);
        decodeInto(out, string, i, limit, plusIsSpace);
        return out.readUtf8();
      }
    }

    return string.substring(pos, limit);
  }

  /**
   * Returns true if {@code string[pos]} is not a percent sign followed by two hexadecimal digits.
   */
  static boolean isMalformedEscape(String string, int pos, int limit) {
    return pos + 2 >= limit || string.charAt(pos) != 37 || Util.parseHexDigit(string.charAt(pos + 1)) == -1 || Util.parseHexDigit(string.charAt(pos + 2)) == -1;
  }

  /**
   * Returns the given range of the string, percent-encoded where needed.
   */
  static String canonicalize(String string, int pos, int limit, String encodeSet, boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean asciiOnly, Charset charset) {
    int codePoint;
    for (int i = pos; i < limit; i += Character.charCount(codePoint)) {
      codePoint = string.codePointAt(i);
      // Needs encoding when the value is a control char below 32, DEL (127), non-ASCII with
      // asciiOnly, or in encodeSet. A '%' also needs it unless the input is already encoded, and
      // under strict the escape must also be well formed. So does '+' with plusIsSpace.
      if (codePoint < 32 || codePoint == 127 || codePoint >= 128 && asciiOnly || encodeSet.indexOf(codePoint) != -1 || codePoint == 37 && (!alreadyEncoded || strict && isMalformedEscape(string, i, limit)) || codePoint == 43 && plusIsSpace) {
        Buffer out = new Buffer();
        out.writeUtf8(string, pos, i);
        canonicalizeInto(out, string, i, limit, encodeSet, alreadyEncoded, strict, plusIsSpace, asciiOnly, charset);
        return out.readUtf8();
      }
    }

    return string.substring(pos, limit);
  }

  /**
   * Canonicalize the char sequence and write the result to the buffer.
   */
  static void canonicalizeInto(Buffer out, String input, int pos, int limit, String encodeSet, boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean asciiOnly, Charset charset) {
    Buffer encodedCharBuffer = null;
    int p = pos;

    int codePoint;
    for (; p < limit; p += Character.charCount(codePoint)) {
      codePoint = input.codePointAt(p);
      // With alreadyEncoded, tab, LF, FF and CR (9, 10, 12, 13) are dropped from the output.
      if (!alreadyEncoded || codePoint != 9 && codePoint != 10 && codePoint != 12 && codePoint != 13) {
        if (codePoint == 43 && plusIsSpace) {
          // Already-encoded input keeps '+'; otherwise it becomes %2B so a decoder with
          // plusIsSpace will not turn it into a space.
          out.writeUtf8(alreadyEncoded ? "+" : "%2B");
        } else if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || !asciiOnly) && encodeSet.indexOf(codePoint) == -1 && (codePoint != 37 || alreadyEncoded && (!strict || !isMalformedEscape(input, p, limit)))) {
          out.writeUtf8CodePoint(codePoint);
        } else {
          // Created on the first character that needs encoding and reused for the rest.
          if (encodedCharBuffer == null) {
            encodedCharBuffer = new Buffer();
          }

          // A non-UTF-8 charset encodes the code point's chars in that charset; a null charset or
          // UTF-8 writes UTF-8.
          if (charset != null && !charset.equals(java.nio.charset.StandardCharsets.UTF_8)) {
            encodedCharBuffer.writeString(input, p, p + Character.charCount(codePoint), charset);
          } else {
            encodedCharBuffer.writeUtf8CodePoint(codePoint);
          }

          try {
            while (!encodedCharBuffer.exhausted()) {
              // Each byte becomes '%' and two uppercase hex digits. For example, U+00E9 is C3 A9
              // in UTF-8 and gives "%C3%A9", since 0xC3 >> 4 is 12 and picks 'C'.
              int b = encodedCharBuffer.readByte() & 255;
              out.writeByte(37);
              out.writeByte((int) HEX_DIGITS[b >> 4 & 15]);
              out.writeByte((int) HEX_DIGITS[b & 15]);
            }
          } catch (EOFException e) {
            // readByte declares EOFException, and the loop reads only while bytes remain; any such
            // exception is rethrown unchecked.
            throw new RuntimeException(e);
          }
        }
      }
    }

  }

  /**
   * Passes a null charset, so the component is encoded as UTF-8.
   */
  static String canonicalizeComponent(String component, String encodeSet, boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean asciiOnly) {
    return canonicalize(component, 0, component.length(), encodeSet, alreadyEncoded, strict, plusIsSpace, asciiOnly, null);
  }

  static String decodeComponent(String urlComponent, boolean plusIsSpace) {
    return decode(urlComponent, 0, urlComponent.length(), plusIsSpace);
  }
}

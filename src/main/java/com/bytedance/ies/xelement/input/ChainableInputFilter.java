/*
 * Input filter whose max-length and allowed-character settings each return a ChainableInputFilter,
 * so the calls can be chained.
 */
package com.bytedance.ies.xelement.input;

import android.text.InputFilter;

public interface ChainableInputFilter extends InputFilter {

    ChainableInputFilter withMaxLength(int maxLength);

    ChainableInputFilter withAllowedChars(String allowedChars);
}

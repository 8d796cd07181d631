/*
 * Yes-or-no check that a caller applies to an Editable's current content.
 */
package com.bytedance.ies.xelement.input;

import android.text.Editable;

public interface EditableValidator {
    boolean validate(Editable editable);
}

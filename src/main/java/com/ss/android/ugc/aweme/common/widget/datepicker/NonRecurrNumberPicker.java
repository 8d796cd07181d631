/*
 * Variant of NumberPicker whose wheel stops at both ends instead of wrapping from the last value
 * back to the first. fillSlots leaves indices outside the value range unwrapped, so those rows are
 * skipped when drawn. moveSlots clamps each movement and only selects a row whose index is in
 * range.
 */
package com.ss.android.ugc.aweme.common.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class NonRecurrNumberPicker extends NumberPicker{

    public static ChangeQuickRedirect patchRedirect11;
    int centerIndex;

    public NonRecurrNumberPicker(Context context) {
        super(context);
    }

    public NonRecurrNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonRecurrNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void fillSlots() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect11, false, 26961).isSupported) {
            return;
        }
        // centerIndex names the slot that the end-of-range clamp in moveSlots measures against,
        // and it moves to whichever slot becomes selected.
        centerIndex = slots.length/2;
        for (int i = 0; i < slots.length; i++) {
            Slot slot = new Slot(selectedIndex - 3 + i, minScrollY + itemHeight * i);
            slots[i] = slot;
        }
    }

    @Override
    public void moveSlots(int dy) {
        if (PatchProxy.proxy(new Object[] { new Integer(dy) }, this, patchRedirect11, false, 26960).isSupported) {
            return;
        }
        // Both bounds are measured from selectedIndex: the upper one is where the first value
        // would reach the centre, the lower one where the last value would. A step past either is
        // replaced so the centerIndex slot lands exactly on the centre. With viewHeight 400,
        // itemHeight 40, 10 values and selectedIndex 2, the allowed range for that slot is -80 to
        // 280.
        if (slots[centerIndex].offset + dy > viewHeight / 2 + selectedIndex * itemHeight || slots[centerIndex].offset + dy < (viewHeight / 2 - (values.length - 1 - selectedIndex) * itemHeight)) {
            dy = viewHeight / 2 - slots[centerIndex].offset;
        }
        for (int i = 0; i < slots.length; i++) {
            slots[i].offset += dy;
            // Rows still recycle across the top and bottom, but their indices shift without
            // wrapping, so a row can carry an index outside the values array.
            if (slots[i].offset >= maxScrollY + itemHeight) {
                slots[i].offset -= itemHeight * (rowNumber + 2);
                slots[i].index -= (rowNumber + 2);
            }

            if (slots[i].offset <= minScrollY - itemHeight) {
                slots[i].offset += itemHeight * (rowNumber + 2);
                slots[i].index += (rowNumber + 2);
            }

            if (Math.abs(slots[i].offset - viewHeight / 2) < itemHeight / 4) {
                final int oldNumber = currentNumber;
                // Out-of-range rows passing the centre leave the selection unchanged.
                if(slots[i].index >= 0 && slots[i].index < values.length)
                {
                    centerIndex = i;
                    selectedIndex = slots[i].index;
                    currentNumber = values[selectedIndex];
                }
                if (oldNumber != currentNumber) {
                    if (valueChangeListener != null) {
                        valueChangeListener.onValueChange(this, oldNumber, currentNumber);
                    }

                    if (soundPlayer != null && soundEnabled)
                        soundPlayer.playSound();
                }
            }
        }
    }
}

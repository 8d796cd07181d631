/*
 * Bottom-sheet dialog with one year NumberPicker whose end number is the current calendar year.
 * Every constructor calls init, which inflates the layout and wires the picker. Each picker value
 * change goes to an optional OnYearChangeListener, and dismissing the dialog reports the picker's
 * final number to that listener before closing.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ss.android.ugc.aweme.common.widget.datepicker.NumberPicker;
import com.ss.android.ugc.aweme.legacy.common.R;

import java.util.Calendar;

public class YearPickerDialog extends BottomSheetDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; while it is null, neither value changes nor dismissal are reported.
     */
    private OnYearChangeListener mOnYearChangeListener;
    private NumberPicker mYearPicker;

    /**
     * onYearChanged fires for each picker change with the old and new values; onYearDismissed
     * fires from dismiss.
     */
    public interface OnYearChangeListener {
        void onYearChanged(int oldYear, int newYear);

        void onYearDismissed(int oldYear, int newYear);
    }

    public YearPickerDialog(Context context) {
        super(context);
        init();
    }

    public YearPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public YearPickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
        init();
    }

    /**
     * Called from every constructor, so the layout and mYearPicker are set up before setYear or
     * dismiss can be called on a constructed dialog.
     */
    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29557).isSupported) {
            setContentView(R.layout.legacy_dialog_year_picker);
            this.mYearPicker = (NumberPicker) findViewById(R.id.year_picker);
            // The latest year you can pick is the current one.
            this.mYearPicker.setEndNumber(Calendar.getInstance().get(Calendar.YEAR));
            this.mYearPicker.setValueChangeListener(new NumberPicker.ValueChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onValueChange(NumberPicker numberPicker, int oldYear, int newYear) {
                    // The listener field is read on each change, so a listener set after
                    // construction still receives later changes.
                    if (!PatchProxy.proxy(new Object[]{numberPicker, new Integer(oldYear), new Integer(newYear)}, this, changeQuickRedirect, false, 29556).isSupported && YearPickerDialog.this.mOnYearChangeListener != null) {
                        YearPickerDialog.this.mOnYearChangeListener.onYearChanged(oldYear, newYear);
                    }
                }
            });
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener onYearChangeListener) {
        this.mOnYearChangeListener = onYearChangeListener;
    }

    @Override
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29559).isSupported) {
            if (this.mOnYearChangeListener != null) {
                // Passes 0 as the old year and the picker's current number as the new year. This
                // runs before super.dismiss, while the picker still holds its value.
                this.mOnYearChangeListener.onYearDismissed(0, this.mYearPicker.getCurrentNumber());
            }
            super.dismiss();
        }
    }

    /**
     * Moves the picker to the given year through setCurrentNumber. Whether that fires
     * onYearChanged depends on NumberPicker's own listener handling.
     */
    public void setYear(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 29558).isSupported) {
            this.mYearPicker.setCurrentNumber(i);
        }
    }
}

package com.ss.android.ugc.aweme.feed.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ss.android.ugc.aweme.common.widget.datepicker.NumberPicker;
import com.ss.android.ugc.aweme.legacy.common.R;

import java.util.Calendar;

/**
 * Bottom sheet year picker whose upper bound is the current year.
 */
public class YearPickerDialog extends BottomSheetDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnYearChangeListener mOnYearChangeListener;
    private NumberPicker mYearPicker;

    public interface OnYearChangeListener {
        /**
         * Gets the picker's old and new values.
         */
        void onYearChanged(int i, int i2);

        /**
         * The first argument is always 0; the second is the year selected when the dialog was
         * dismissed.
         */
        void onYearDismissed(int i, int i2);
    }

    public YearPickerDialog(Context context) {
        super(context);
        // Every constructor calls init, so the picker always exists before setYear or dismiss.
        init();
    }

    public YearPickerDialog(Context context, int i) {
        super(context, i);
        init();
    }

    public YearPickerDialog(Context context, boolean z, DialogInterface.OnCancelListener onCancelListener) {
        super(context, z, onCancelListener);
        init();
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29557).isSupported) {
            setContentView((int) R.layout.legacy_dialog_year_picker);
            this.mYearPicker = (NumberPicker) findViewById(R.id.year_picker);
            // Field 1 is Calendar.YEAR, so the latest year you can pick is the current one.
            this.mYearPicker.setEndNumber(Calendar.getInstance().get(1));
            this.mYearPicker.setValueChangeListener(new NumberPicker.ValueChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
                    if (!PatchProxy.proxy(new Object[]{numberPicker, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 29556).isSupported && YearPickerDialog.this.mOnYearChangeListener != null) {
                        YearPickerDialog.this.mOnYearChangeListener.onYearChanged(i, i2);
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
                // Runs on every dismiss, including cancel, so listeners see the final value
                // however the dialog closes.
                this.mOnYearChangeListener.onYearDismissed(0, this.mYearPicker.getCurrentNumber());
            }
            super.dismiss();
        }
    }

    public void setYear(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 29558).isSupported) {
            // Picks only the year; no listener call here is shown.
            this.mYearPicker.setCurrentNumber(i);
        }
    }
}

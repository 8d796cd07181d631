package com.bytedance.android.anniex.base.listener.dialog;

import androidx.fragment.app.DialogFragment;

import kotlin.Metadata;

@Metadata
public interface DialogFragmentHost extends DialogActionHandler {
    /**
     * The DialogFragment that show and dismiss act on.
     */
    DialogFragment getDialogFragment();

    @Metadata
    public final class DialogHostDefaults {

        /**
         * Bit 1 of mask means the caller left out tag, so the fixed default tag is used. Any
         * non-null marker is rejected before the mask is read.
         */
        public static void showDialogDefault(DialogFragmentHost dialogFragmentHost, String tag, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            if ((mask & 1) != 0) {
                tag = "annie_x_dialog";
            }
            dialogFragmentHost.show(tag);
        }
    }

    /**
     * The tag names the dialog when it is shown.
     */
    public abstract void show(String tag);
}

package com.bytedance.android.anniex.base.listener.dialog;

import kotlin.i;

@i
public interface DialogListener extends DialogFragmentHost {
}

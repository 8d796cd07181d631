package com.bytedance.android.anniex.base.lifecycle;

import kotlin.i;

@i
public abstract class BaseLifecycle extends AnnieLifecycle {
}

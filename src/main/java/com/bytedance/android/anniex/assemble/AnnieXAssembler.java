package com.bytedance.android.anniex.assemble;

import kotlin.i;

@i
public final class AnnieXAssembler {
}

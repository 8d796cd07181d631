package com.bytedance.android.anniex.ability.service;

import kotlin.i;

@i
public interface ServiceTag {
}

package com.bytedance.lifeservice.crm.model.push;

import kotlin.i;

@i
public interface MessageMarker {
}

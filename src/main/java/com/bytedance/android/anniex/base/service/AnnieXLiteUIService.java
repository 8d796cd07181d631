package com.bytedance.android.anniex.base.service;

import com.bytedance.ies.bullet.service.base.api.IBulletUIService;

@kotlin.i
public interface AnnieXLiteUIService extends IBulletUIService {
}

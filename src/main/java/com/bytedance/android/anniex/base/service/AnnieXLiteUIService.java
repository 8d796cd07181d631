/*
 * Extends IBulletUIService and adds no members of its own.
 */
package com.bytedance.android.anniex.base.service;

import com.bytedance.ies.bullet.service.base.api.IBulletUIService;

@kotlin.Metadata
public interface AnnieXLiteUIService extends IBulletUIService {
}

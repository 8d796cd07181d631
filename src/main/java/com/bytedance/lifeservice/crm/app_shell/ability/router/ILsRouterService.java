/*
 * Opens a schema with its entry source, or opens a bullet page in a chosen orientation; both
 * return a boolean result.
 */
package com.bytedance.lifeservice.crm.app_shell.ability.router;

import android.content.Context;

import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom;

import kotlin.Metadata;

@Metadata
public interface ILsRouterService {
  boolean openSchema(String str, RouterEnterFrom enterFrom);

  boolean openBulletPage(Context context, String schema, boolean isLandscape);
}

/*
 * Router service that handles nothing: both methods return false, so LsSchemaRouter moves past
 * openSchema to its own routing and returns false from openBulletPage.
 */
package com.bytedance.lifeservice.crm.app_shell.ability.router

import android.content.Context
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom

/**
 * 默认的Router服务引擎
 */
internal class DefaultLsRouterService : ILsRouterService {
  override fun openBulletPage(
    context: Context,
    schema: String,
    hasCloseButton: Boolean,
  ): Boolean {
    return false
  }

  override fun openSchema(schema: String, from: RouterEnterFrom?): Boolean {
    return false
  }
}

/*
 * Empty callback run in the pre-super period of MainPageActivity.onCreate.
 */
package com.bytedance.lifeservice.crm.app_base.main

internal object OnCreateNoOpAction : Function0<Unit> {
    override fun invoke() {}
}

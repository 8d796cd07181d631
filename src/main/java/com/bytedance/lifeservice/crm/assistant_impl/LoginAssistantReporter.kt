/*
 * Sends one icon-click tracking event for a login, tagged with the page, the login type and the
 * assist uuid that AssistantUrlHelper reads back from the schema. ILsAssistantDepend is looked up
 * through ServiceManager on each call. When that service is not registered, the uuid is still
 * parsed but no event is sent.
 */
package com.bytedance.lifeservice.crm.assistant_impl

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.assistant_api.depend.ILsAssistantDepend
import com.bytedance.lifeservice.crm.assistant_api.model.LoginType
import com.bytedance.lifeservice.crm.assistant_impl.constants.AssistantUrlConstants
import com.ss.android.ugc.aweme.framework.services.ServiceManager

internal object LoginAssistantReporter {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun reportLogin(schema: String?, pageName: String?, loginType: LoginType) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(schema, pageName, loginType), this, changeQuickRedirect, false, 1922)
        if (patchProxyResult.isSupported) return
        // A null schema is parsed as an empty string, and the uuid is put into the params even
        // when the lookup returns null.
        val assistUUid = AssistantUrlHelper.getAssistantUuid(schema ?: "")
        val dependService = ServiceManager.get().getService(ILsAssistantDepend::class.java) ?: return
        with(dependService) {
            // pageName fills both the page and the enter-from keys, while the host app key always
            // carries the assistant name constant.
            onEvent(AssistantUrlConstants.AssistantEventKeys.INSTANCE.iconClickEvent,
                ParamsBuilder()
                    .put(AssistantUrlConstants.AssistantEventKeys.INSTANCE.hostAppKey, AssistantUrlConstants.AssistantNameConstants.INSTANCE.assistantName)
                    .put(AssistantUrlConstants.AssistantEventKeys.INSTANCE.pageKey, pageName)
                    .put(AssistantUrlConstants.AssistantEventKeys.INSTANCE.enterFromKey, pageName)
                    .put(AssistantUrlConstants.AssistantEventKeys.INSTANCE.assistUuidKey, assistUUid)
                    .put(AssistantUrlConstants.AssistantEventKeys.INSTANCE.loginTypeKey, loginType.type))
        }

    }


}

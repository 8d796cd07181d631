/*
 * Appends the merchant account's root life account id and confer token to request URLs, merging
 * them into the existing query through mergeQueryParams. Other callers use mergeQueryParams on its
 * own to strip parameters by mapping them to null. With an empty URL, no account detail, or an
 * exception while building, the URL comes back unchanged.
 */
package com.bytedance.lifeservice.crm.app_base.ability.netrequest

import android.net.Uri
import android.text.TextUtils
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.model.MerchantAccountDetailModel
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.util.HashMap

object CommonParamManager {
    /**
     * Existing values of the two keys are replaced, so a URL that already carries a token gets the
     * current one; a null id or token is sent as an empty value rather than dropped.
     */
    fun addCommonParams(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return url
        }
        val accountLocalService =
            ServiceManager.get().getService(IAccountService::class.java)
        val merchantAccountDetailModel: MerchantAccountDetailModel? =
            accountLocalService.merchantAccountDetail
        var result = url
        if (merchantAccountDetailModel != null) {
            try {
                val uri = Uri.parse(url)
                val paramsMap = HashMap<String, String?>()
                paramsMap["root_life_account_id"] =
                    merchantAccountDetailModel.rootLifeAccountId ?: ""
                paramsMap["confer_token"] =
                    merchantAccountDetailModel.merchantConferToken ?: ""
                return mergeQueryParams(uri, paramsMap).toString()
            } catch (e: Exception) {
                LsLog.error("LsmNetRequestManager", "addCommonParams", e)
            }
        }
        return result
    }

    /**
     * Rebuilds the query of [uri]: keys present in [queryMap] take its value when [overwrite] is set,
     * remaining entries are appended, and null values leave the parameter out.
     */
    fun mergeQueryParams(uri: Uri, queryMap: HashMap<String, String?>, overwrite: Boolean = true): Uri {
        // The caller's queryMap is changed: each key already in the URL is removed from it, so the
        // final loop does not append it a second time. Example: for ?a=1&openudid=5 with
        // {openudid: null}, openudid becomes [null] and is skipped, giving ?a=1.
        val queryParameterNames = uri.queryParameterNames
        val uriBuilder = uri.buildUpon().clearQuery()
        for (key in queryParameterNames) {
            var values: List<String?> = uri.getQueryParameters(key)
            if (queryMap.containsKey(key)) {
                if (overwrite) {
                    values = listOf(queryMap[key])
                }
                queryMap.remove(key)
            }
            for (value in values) {
                if (value != null) {
                    uriBuilder.appendQueryParameter(key, value)
                }
            }
        }
        for ((key, value1) in queryMap) {
            if (value1 != null) {
                uriBuilder.appendQueryParameter(key, value1)
            }
        }
        return uriBuilder.build()
    }
}

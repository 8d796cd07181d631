/*
 * Wraps the app's SSO, account and passport HTTP endpoints as suspend functions, each of which
 * hands one service call to the inherited `await` and returns its `NetResponse`. Three service
 * proxies are built once, when the object is first used, from base URLs chosen at that moment. The
 * SSO and account hosts switch on the debug service's `isBOE` flag, while the passport proxy
 * always uses the life-partner host. Callers get raw responses and have to check success
 * themselves, since no method here inspects or caches results. The only state read at call time is
 * the current login type in `getCrmInfo` and the app log user ID in `passportValidWithInfo`.
 */
package com.bytedance.lifeservice.crm.account_impl.api

import com.bytedance.applog.AppLog
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.account_api.model.UserInfo
import com.bytedance.lifeservice.crm.account_impl.entity.AccountAuthResponse
import com.bytedance.lifeservice.crm.account_impl.entity.DataResponse
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager
import com.bytedance.lifeservice.crm.account_impl.model.Auth
import com.bytedance.lifeservice.crm.account_impl.model.PassportInternalValidRequest
import com.bytedance.lifeservice.crm.account_impl.model.QRToken
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig.HostUrls
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2
import com.bytedance.lifeservice.crm.netrequest.CallAwaiter
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.netrequest.NetResponse
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object PassportAccountApi : CallAwaiter() {
    /**
     * The host is picked once, during object initialization, so toggling `isBOE` later has no
     * effect until the process restarts. If no `ILsDebugService` is registered, the safe call
     * yields null, `null == true` is false, and the production SSO URL is used.
     */
    private val ssoBaseUrl: String = if (ServiceManager.get().getService(ILsDebugService::class.java)
            ?.isBOE() == true
    ) {
        HostUrls.testSsoUrl
    } else {
        HostUrls.ssoUrl
    }

    /**
     * Uses the same `isBOE` rule as the SSO host above and is likewise fixed for the process
     * lifetime.
     */
    private val accountBaseUrl: String = if (ServiceManager.get().getService(ILsDebugService::class.java)
            ?.isBOE() == true
    ) {
        HostUrls.boeHttpUrl
    } else {
        HostUrls.crmHttpsUrl
    }

    private val ssoApi = NetRequestManager.createService(
        ssoBaseUrl,
        ISSOApi::class.java
    )

    private val accountApi = NetRequestManager.createService(
        accountBaseUrl,
        IAccountApi::class.java
    )

    /**
     * Shares the `IAccountApi` interface with `accountApi` but always targets the life-partner
     * host, whatever `isBOE` returns.
     */
    private val passportApi = NetRequestManager.createService(
        HostUrls.lifePartnerWwwUrl, IAccountApi::class.java
    )

    suspend fun fetchLoginUri(): NetResponse<out ResponseEntity2<String>> {
        return await {
            accountApi.getLoginUri()
        }
    }

    suspend fun fetchQrToken(
        nextUrl: String,
        schema: String
    ): NetResponse<out ResponseEntity2<List<QRToken>>> {
        return await {
            ssoApi.getQRToken(nextUrl, schema)
        }
    }

    suspend fun checkToken(token: String): NetResponse<out ResponseEntity2<Any>> {
        return await {
            return@await ssoApi.checkToken(token)
        }
    }

    suspend fun fetchAuth(url: String): NetResponse<out ResponseEntity2<Auth>> {
        return await {
            return@await ssoApi.getAuth(url)
        }
    }

    suspend fun logout(token: String?): NetResponse<out ResponseEntity2<Any>> {
        return await {
            return@await accountApi.logout(token)
        }
    }

    /**
     * Null credentials are sent as empty strings rather than omitted; `nativeLogin` and
     * `nativeVerify` follow the same rule.
     */
    suspend fun auditorLogin(
        username: String?,
        password: String?
    ): NetResponse<out ResponseEntity2<Map<String, UserInfo>>> {
        return await {
            return@await accountApi.auditorLogin(
                mapOf(
                    "username" to username.orEmpty(),
                    "password" to password.orEmpty()
                )
            )
        }
    }

    suspend fun nativeLogin(
        username: String?,
        password: String?
    ): NetResponse<DataResponse> {
        return await {
            return@await ssoApi.nativeLogin(
                mapOf(
                    "username" to username.orEmpty(),
                    "password" to password.orEmpty()
                )
            )
        }
    }

    suspend fun nativeSend(): NetResponse<DataResponse> {
        return await {
            return@await ssoApi.nativeSend()
        }
    }

    suspend fun nativeVerify(
        token: String?
    ): NetResponse<DataResponse> {
        return await {
            return@await ssoApi.nativeVerify(
                mapOf(
                    "token" to token.orEmpty()
                )
            )
        }
    }

    /**
     * The body is the Gson JSON of a `PassportInternalValidRequest`, with `appId` carried in its
     * `type` field, posted as `application/json`.
     */
    suspend fun passportValid(
        appId: Int,
        rootLifeAccountId: String
    ): NetResponse<AccountAuthResponse> {
        return await {
            passportApi.passportValid(
                LsJsonManager.getGsonInstance().toJson(
                    PassportInternalValidRequest(
                        type = appId,
                        rootLifeAccountId = rootLifeAccountId
                    )
                ).toRequestBody("application/json".toMediaTypeOrNull())
            )
        }
    }

    /**
     * @param[appId] 接入方在passport后台的业务方类型appId。
     * @param[accountInfo] 自定义传入的字段。
     */
    suspend fun passportValidWithInfo(
        appId: Int,
        accountInfo: Map<String, Any>
    ): NetResponse<AccountAuthResponse> {
        return await {
            // `toMutableMap` copies the caller's map, so the caller never sees the added keys.
            // Because `uid` and `passportBizType` are written after the copy, they replace any
            // caller keys with those names. For example, `{"uid": "x", "name": "a"}` with appId 3
            // is sent as `{"uid": <AppLog user ID>, "name": "a", "passportBizType": 3}`.
            val requestBody = accountInfo.toMutableMap()
            requestBody["uid"] = AppLog.getUserID()
            requestBody["passportBizType"] = appId
            val ajson = LsJsonManager.getGsonInstance().toJson(requestBody)
            passportApi.passportValid(
                ajson.toRequestBody("application/json".toMediaTypeOrNull())
            )
        }
    }

    /**
     * A null `accountId` is passed through as is; how it is encoded depends on `IAccountApi`.
     */
    suspend fun getAccountRelation(accountId: String?): NetResponse<out ResponseEntity2<Any>> {
        return await {
            passportApi.getAccountRelation(accountId)
        }
    }

    suspend fun getCrmInfo(): NetResponse<out ResponseEntity2<Any>> {
        return await {
            // Only a `LIFE_PARTNER` login goes to the passport host. Any other login type, and a
            // missing login info (null), use `accountApi`.
            if (AccountManager.getLoginInfo()?.type == LoginType.LIFE_PARTNER) {
                passportApi.getCRMInfo(2)
            } else {
                accountApi.getCRMInfo(2)
            }
        }
    }

}

/*
 * Start-up task that sets up the experiment client. It builds a Retrofit API for the CRM host
 * once, then gives the client a base URL plus parsing, default-value, version and fetch callbacks.
 * The fetch callback is an inner class that reads the task's api field, so the field is assigned
 * before the client is initialised.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import android.app.Application
import com.bytedance.dataplatform.AbVersionListener
import com.bytedance.dataplatform.DefaultValueProvider
import com.bytedance.dataplatform.ExperimentFetcher
import com.bytedance.dataplatform.JsonValueParser
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.netrequest.IRetrofitFactory
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Url
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.google.gson.Gson
import java.lang.reflect.Type

class InitAbTestTask : InitTask() {
    override fun run() {
        LsLog.info(TAG, "InitAbTestTask start")
        val startTime = System.currentTimeMillis()
        initAbTest()
        LsLog.info(TAG, "InitAbTestTask end, time=" + (System.currentTimeMillis() - startTime) + " ms")
    }

    /**
     * Created only once by initAbTest; it stays null until the task has run.
     */
    var api: AbTestApi? = null
        private set

    private class DefaultValueParser : DefaultValueProvider {
        /**
         * Ignores the name and type and hands back the caller's default value unchanged.
         */
        override fun <T : Any?> getDefault(name: String?, tClass: Type, defaultValue: T): T {
            return defaultValue
        }
    }

    private class GsonParser : JsonValueParser {
        /**
         * Parses the string that arrives as `name` as JSON into the requested type, using a new
         * Gson for each call.
         */
        override fun <T : Any?> parse(name: String?, type: Type?): T =
            Gson().fromJson(name, type)
    }

    private class AbSdkVersionListener : AbVersionListener {
        override fun onAbVersions(abVersions: String?) {
            AppLog.setAbSDKVersion(abVersions)
        }
    }

    private inner class MyStorage : ExperimentFetcher {
        /**
         * Adds AppLog common parameters to the URL and runs the GET synchronously on the calling
         * thread.
         */
        override fun fetch(url: String?): String {
            var fetchedABString: String? = null
            try {
                if (api != null) {
                    fetchedABString = api!!.doGet(AppLog.addCommonParams(url, true)).execute().body()
                }
            } catch (e: Exception) {
                //Do Nothing
            }
            // If api is null, the call throws, or the body is null, an empty string is returned
            // instead of failing.
            return fetchedABString ?: ""
        }
    }

    private fun initAbTest() {
        // Guards against building a second API if the task runs again.
        if (api == null) {
            api = ServiceManager.get()
                    .getService(IRetrofitFactory::class.java)
                    .create(HostConfig.HostUrls.crmHttpsUrl)
                    .create(AbTestApi::class.java)
        }
        com.bytedance.dataplatform.ExperimentClient.init(
                AppContextManager.getApplicationContext() as Application,
                (System.getProperty("lsc.abtest.base_url") ?: "https://experiment-host.example") + "/common", true,
                DefaultValueParser(), GsonParser(), AbSdkVersionListener(), MyStorage()
        )
    }

    interface AbTestApi {
        @GET
        fun doGet(@Url url: String): Call<String>
    }

    companion object {
        private const val TAG = "InitAbTestTask"
    }
}

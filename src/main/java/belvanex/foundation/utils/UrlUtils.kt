package belvanex.foundation.utils

import java.net.InetAddress
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException

object UrlUtils {

    /**
     * 解析域名
     */
    fun resolveHostAddress(hostUrl: String): String? {
        try {
            // getByName can block on a DNS lookup, so call this off the main thread. A host that
            // is already a literal IP comes back without a lookup.
            val ipAddr = InetAddress.getByName(URL(hostUrl).host)
            // An empty string means the lookup gave no address text, unlike null, which means
            // failure.
            return ipAddr?.hostAddress ?: ""
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        // Unknown hosts and malformed URLs both end here after the trace is printed.
        return null
    }

    /**
     * Form encoding turns spaces into + and reserved characters into %XX, so "a b/c" becomes
     * "a+b%2Fc".
     */
    fun urlEncode(url: String): String {
        // The one-argument encode uses the platform default charset.
        return URLEncoder.encode(url)?:""
    }
}

/*
 * Builds a TLS SSLContext whose trust managers come from a key store made from the given opaque
 * data, then installs its socket factory as the process-wide HttpsURLConnection default.
 */
package com.bytedance.lifeservice.crm.netrequest.base.melveren.cronet

import java.security.SecureRandom
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

internal suspend fun setUpSslContext(opaqueDataList: ArrayList<ByteArray>?) {
    val ketStore = OpaqueCertificateStore.createKeyStoreFor(opaqueDataList)
    val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    tmf.init(ketStore)
    val context = SSLContext.getInstance("TLS")
    // Null key managers mean no client certificate is offered.
    context.init(null, tmf.trustManagers, SecureRandom())
    // Only HttpsURLConnection instances created after this call pick up the new default.
    HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
}

/*
 * Decodes a sequence of Base64 strings into byte arrays once, caches that list lazily, and turns
 * such byte lists into X.509 certificate entries of an in-memory key store. getOpaqueDataList
 * supplies the list to createKeyStoreFor when the caller passes none. upSslContextSettings and
 * updateOpaqueData hand their work to coroutines on the IO dispatcher, so callers return at once.
 * Most methods first ask PatchProxy with their own numeric id, and return its result instead of
 * running their body when it reports the call as supported.
 */
package com.bytedance.lifeservice.crm.netrequest.base.melveren.cronet

import android.util.Base64
import android.util.Log

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.log.LsLog

import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Holds the bundled opaque certificate data: decodes it and builds a key store from it.
object OpaqueCertificateStore {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    /**
     * The default lazy is synchronized, so concurrent first calls decode only once and all later
     * calls get the same list instance.
     */
    private val opaqueDataLazy = lazy {
        decodeOpaqueData()
    }

    fun getOpaqueDataList(): ArrayList<ByteArray> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 6859)
        if (result.isSupported) {
            return result.result as ArrayList<ByteArray>
        }
        return opaqueDataLazy.value
    }

    private fun decodeOpaqueData(): java.util.ArrayList<ByteArray> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 6860)
        if (result.isSupported) {
            return result.result as ArrayList<ByteArray>
        }
        // The 160 only pre-sizes the list; any number of decoded entries still fits.
        val data = ArrayList<ByteArray>(160)
        val initStartAt = System.currentTimeMillis()
        var totalKeySize = 0
        for (d in CoroutineLabel) {
            // A malformed string makes Base64.decode throw IllegalArgumentException, which escapes
            // the lazy initializer instead of skipping that entry.
            val decode = Base64.decode(d, Base64.DEFAULT)
            data.add(decode)
            totalKeySize += decode.size
        }
        Log.d("opaqueData decode time", "${System.currentTimeMillis() - initStartAt} ms, total key size: ${totalKeySize}")

        return data
    }

    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    private fun createKeyStore(opaqueDataList: ArrayList<ByteArray>): KeyStore {
        val result = PatchProxy.proxy(arrayOf<Any?>(opaqueDataList), this, patchRedirect, false, 6861)
        if (result.isSupported) {
            return result.result as KeyStore
        }
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        val cf = CertificateFactory.getInstance("X.509")
        // Loading with a null stream creates an empty store; a KeyStore must be loaded before any
        // entry can be set.
        keyStore.load(null, null)
        // Aliases are numbered by successfully added certificates only
        var index = 0
        for (bytes in opaqueDataList) {
            try {
                val certificate = cf.generateCertificate(ByteArrayInputStream(bytes))
                // Example: if the second of three entries fails to parse, the aliases are CA-0 and
                // CA-1, so an alias number need not match the list position.
                keyStore.setCertificateEntry("CA-${index}", certificate)
                index++
            } catch (e: Exception) {
                LsLog.error("URLConn Init", "failed with $e")
            }
        }
        return keyStore
    }

    /**
     * Key store of the given certificates, or of the bundled ones when none are given.
     */
    internal fun createKeyStoreFor(opaqueDataList: ArrayList<ByteArray>?): KeyStore =
        createKeyStore(opaqueDataList ?: getOpaqueDataList())

    /**
     * Makes HttpsURLConnection trust the given certificates; runs on the IO dispatcher.
     */
    fun upSslContextSettings(opaqueDataList: ArrayList<ByteArray>?) {
        // launch returns before setUpSslContext has run, so the settings are not in place yet when
        // this call returns.
        GlobalScope.launch(Dispatchers.IO) {
            setUpSslContext(opaqueDataList)
        }
    }

    fun updateOpaqueData(opaqueDataList: ArrayList<ByteArray>) {
        if (PatchProxy.proxy(arrayOf<Any?>(opaqueDataList), this, patchRedirect, false, 6862).isSupported) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            createKeyStore(opaqueDataList)
        }
    }
}

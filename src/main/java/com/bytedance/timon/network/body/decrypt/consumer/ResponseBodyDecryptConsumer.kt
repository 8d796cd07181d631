/*
 * Decrypts response bodies that the server marks as encrypted and replaces them with plaintext.
 * convertConfig first checks the feature switch, a ready and non-downgraded ticket-guard client,
 * and readable headers, then dispatches on bd-timon-code. Codes 1005 and 1006 reset the client.
 * Code 2001 reads the body: mode 1 decrypts the listed fields through
 * BodyStructDecoder.decodeResponse, and mode 2 decrypts the whole body through decryptValue. One
 * EncryptionReportModel is built per response, mutated by the chosen path, then sampled and
 * reported asynchronously. A decryption error is reported and thrown as TimonDecryptFailedError
 * rather than returned.
 */
package com.bytedance.timon.network.body.decrypt.consumer

import com.bytedance.timon.network.api.INetworkComplianceApi
import com.bytedance.timon.network.api.model.NetworkComplianceResult
import com.bytedance.timon.network.api.model.NetworkOriginInfo
import com.bytedance.timon.network.body.decrypt.model.EncryptionReportModel
import com.bytedance.timon.network.body.decrypt.config.DownLinkEncryptionConfigManager
import com.bytedance.timon.network.body.decrypt.decoder.BodyStructDecoder
import com.bytedance.timon.network.body.decrypt.exception.TimonDecryptFailedError
import com.bytedance.timon.network.body.decrypt.zdp.TicketGuardClient
import com.bytedance.timonbase.GsonHolder
import com.bytedance.timonbase.report.ReportHelper
import com.bytedance.timonbase.utils.TaskRunner
import org.json.JSONObject

class ResponseBodyDecryptConsumer : INetworkComplianceApi {
    override fun getType(): INetworkComplianceApi.Type = INetworkComplianceApi.Type.RESPONSE_FUSE

    override fun getPriority2(): INetworkComplianceApi.Priority = INetworkComplianceApi.Priority.HIGH

    override fun getName(): String = "body_decrypt_response_consume"

    companion object {
        // fixed keys
        const val TIMON_CODE_KEY = "bd-timon-code"
        const val ENCRYPT_MODE_KEY = "bd-timon-encrypt-mode"
        const val ENCRYPT_FIELD_DES_KEY = "bd-timon-encrypt-field"

        // compliance codes
        const val TICKET_EXPIRED_CODE = "1005"
        const val SIGN_REDO_CODE = "1006"
        const val DECRYPT_FAILED_CODE = "2001"

        // encrypt mode
        const val OFF_ENCRYPT_MODE = "O"
        const val FIELD_ENCRYPT_MODE = "1"
        const val BODY_ENCRYPT_MODE = "2"
    }

    override fun convertConfig(info: NetworkOriginInfo): NetworkComplianceResult? {

        // feature switch
        if (!DownLinkEncryptionConfigManager.isEnabled()) {
            return null
        }

        // detect downgrade
        if (TicketGuardClient.isDowngraded()) {
            return null
        }

        // detect is ready
        if (!TicketGuardClient.isReady()) {
            return null
        }

        val headers = info.headerInvoker?.invoke() ?: return null

        // Only the first value of a repeated header counts. A missing header falls to the else
        // branch and leaves the response unchanged.
        when(headers[TIMON_CODE_KEY]?.firstOrNull()){
            TICKET_EXPIRED_CODE,
            SIGN_REDO_CODE -> {
                // The body passes through unchanged; only client state is reset.
                TicketGuardClient.resetClient()
                return null
            }
            DECRYPT_FAILED_CODE -> {
                val encrptMode = headers[ENCRYPT_MODE_KEY]?.firstOrNull() ?: return null

                if(encrptMode == OFF_ENCRYPT_MODE){
                    return null
                }

                // The start time is taken before bodyInvoker runs, so the reported cost includes
                // reading the body as well as decrypting it.
                val startDecryptTime = System.currentTimeMillis()
                // start to get response body
                val bodyPayLoad = info.bodyInvoker?.invoke() ?: return null

                //report data prepare
                val encryptReportData = EncryptionReportModel().apply {
                    // request info
                    this.encryptionType = "downlink"
                    this.encryptionPath = info.path
                    this.encryptionHost = info.host
                    this.encryptionErrorCode = DECRYPT_FAILED_CODE
                }

                return when(encrptMode){
                    FIELD_ENCRYPT_MODE ->{
                        decryptField(headers, bodyPayLoad, encryptReportData,startDecryptTime)
                    }
                    BODY_ENCRYPT_MODE ->{
                        decryptWholeBody(bodyPayLoad, encryptReportData,startDecryptTime)
                    }
                    else ->{
                        // Any mode other than 1 or 2 returns null, even though the body has
                        // already been read.
                        null
                    }
                }

            }
            else ->{
                return null
            }
        }
    }

    private fun decryptField(
        headers: Map<String, List<String>>,
        bodyPayLoad: String,
        encryptReportData: EncryptionReportModel,
        startDecryptTime: Long): NetworkComplianceResult?{

        // Without the field description header nothing is decrypted and the body passes through
        // unchanged.
        val originBodyStruct = headers[ENCRYPT_FIELD_DES_KEY]?.firstOrNull() ?: return null

        // Decryption errors come back in errorMessage together with the original body. A malformed
        // description is different: it throws from decodeResponse and is not caught here.
        val decryptResult = BodyStructDecoder.decodeResponse(
            bodyPayLoad,
            originBodyStruct
        )
        // report encrypt data
        encryptReportData.encryptionState = 1
        encryptReportData.encryptionType = "body_field"
        encryptReportData.bodyFieldDescription = originBodyStruct

        //  report error if needed
        reportDecryptError(decryptResult.errorMessage,encryptReportData)

        encryptReportData.bodyEncryptionCostTime = System.currentTimeMillis() - startDecryptTime
        reportTransmission(encryptReportData)

        return NetworkComplianceResult(
            replaceBody = decryptResult.decryptContent
        )
    }

    /**
     * On failure the model is reported before the throw, so the report and the exception describe
     * the same error.
     */
    private fun reportDecryptError(errorMessage: String,encryptReportData: EncryptionReportModel){
        // no need report when errorMessage is empty
        if(errorMessage.isEmpty()){
            return
        }
        encryptReportData.encryptionState = 0
        encryptReportData.errorReason = errorMessage
        encryptReportData.encryptionErrorCode = "-11004"
        // Failure reports go through the same sampling as successes, so an unsampled failure shows
        // up only through the exception.
        reportTransmission(encryptReportData)
        throw TimonDecryptFailedError(buildErrorMessage(errorMessage))
    }

    private fun decryptWholeBody(
        bodyPayLoad: String,
        encryptReportData: EncryptionReportModel,
        startDecryptTime: Long
    ): NetworkComplianceResult? {
        try {
            val decryptResult = BodyStructDecoder.decryptValue(bodyPayLoad)

            // decryptValue returns an empty payload unchanged without calling the decryptor, and
            // this branch still counts it as a success.
            if(decryptResult is String){

                // report encrypt data
                encryptReportData.encryptionState = 1
                encryptReportData.encryptionType = "whole_body"

                encryptReportData.bodyEncryptionCostTime = System.currentTimeMillis() - startDecryptTime
                reportTransmission(encryptReportData)

                TicketGuardClient.onDecryptSuccess()
                return NetworkComplianceResult(
                    replaceBody = decryptResult
                )
            }
            return null
        }catch (e: Throwable){
            val errorMessage = buildErrorMessage(e.message)
            TicketGuardClient.onDecryptFailure()
            reportDecryptError(errorMessage,encryptReportData)
            return null
        }
    }

    private fun reportTransmission(encryptionReportModel: EncryptionReportModel){
        // Sampling is decided once per call, and a model that is not sampled is dropped without a
        // record.
        if(!DownLinkEncryptionConfigManager.shouldSample()){
            return
        }
        // Gson serializes the model later on another thread, so callers finish every change to it
        // before calling this.
        TaskRunner.runAsync {
            val reportJson = JSONObject(GsonHolder.gson.toJson(encryptionReportModel))
            ReportHelper.report("timon_network_transmission_encryption",reportJson)
        }
    }

    /**
     * For example, a null errMsg gives "msg:timon decrypt failed because of null,
     * error_code:-11004".
     */
    private fun buildErrorMessage(errMsg: String?): String{
        return "msg:timon decrypt failed because of $errMsg, error_code:-11004"
    }
}

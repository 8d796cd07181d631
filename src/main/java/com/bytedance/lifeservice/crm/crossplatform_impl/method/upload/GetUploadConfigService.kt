/*
 * Hands out a memberless UploadConfigService; each create call returns a new anonymous instance.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.upload

/** Gives an upload handler the upload config service it holds. */
class GetUploadConfigService {
    interface UploadConfigService

    fun create(): UploadConfigService = object : UploadConfigService {}
}

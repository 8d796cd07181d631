package com.bytedance.lifeservice.crm.crossplatform_impl.method.upload

/** What the image chooser screen tells the upload handler that opened it. */
interface ImageUploadListener {
    /** The chooser is on screen. */
    fun onStart()

    /** Uploads the picked images; [callback] runs when the batch is done. */
    fun startUpload(fileList: List<String>?, callback: (() -> Unit)?)

    /** The user left the chooser without picking. */
    fun onCancel()

    /** The chooser is gone: no more callbacks to it. */
    fun onRelease()
}

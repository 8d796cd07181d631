/*
 * Answers a file request whose result is delivered through a ValueCallback of Uri arrays. It turns
 * the accept type and capture hint into a photo, video or general picker intent and launches it
 * with request code 2048 once the camera and storage permission check returns. Later it maps the
 * activity result back onto the same callback. The callback must be stored with
 * setFilePathCallback before openFileChooser runs, because every branch reports through it. The
 * singleton shares state across these calls: currentPhotoPath is written when a photo intent is
 * built and read when the camera returns no data, and cancelSuppressed lets one cancel from a
 * fallback launch pass silently.
 */
package com.bytedance.lifeservice.crm.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.core.content.FileProvider
import com.bytedance.ies.ugc.appcontext.AppContextManager
import java.io.File

object FileChooser {

    /**
     * Pending receiver for the chosen Uris; onActivityResult clears it after answering it once.
     */
    private var filePathCallback : ValueCallback<Array<Uri>>? = null
    /**
     * Set true only on the fallback launch after ActivityNotFoundException; one later
     * RESULT_CANCELED is then swallowed without answering the callback.
     */
    private var cancelSuppressed : Boolean = false

    /**
     * Full path of the JPEG the camera is asked to write, or null until createImageCaptureIntent
     * sets it.
     */
    private var currentPhotoPath : String? = null

    fun getFilePathCallback(): ValueCallback<Array<Uri>>? {
        return filePathCallback
    }

    fun setFilePathCallback(filePathCallback: ValueCallback<Array<Uri>>?) {
        this.filePathCallback = filePathCallback
    }

    fun openFileChooser(
            activity: Activity,
            acceptType: String?,
            capture: String
    ) {
        val type: String = acceptType ?: ""
        val multiple: String = capture
        // Splitting on ";" drops trailing empty pieces, so a null or empty accept type gives no
        // pieces and an empty mimeType, which sends the request to the general branch.
        val acceptTypes: Array<String> = type.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val mimeType = if (acceptTypes.isNotEmpty()) {
            acceptTypes[0]
        } else {
            ""
        }
        var captureMode = multiple
        if (multiple.isEmpty()) {
            captureMode = "filesystem"
        }
        if (multiple == "filesystem") {
            for (acceptType in acceptTypes) {
                val split: Array<String> = acceptType.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.size == 2 && split[0] == "capture") {
                    captureMode = split[1]
                }
            }
        }

        // Cleared so a path from an earlier request cannot be returned; only building a photo
        // intent sets it again.
        currentPhotoPath = null

        // Each branch in this callback either starts an activity with code 2048 or answers null
        // when a permission it needs is missing.
        PermissionUtils.requestCameraAndStorage(activity) {
                cameraGranted, storageGranted ->
            try {
                if (mimeType == "image/*") {
                    if (captureMode == "camera") {
                        if (cameraGranted && storageGranted) {
                            activity.startActivityForResult(createImageCaptureIntent(activity), 2048)
                        } else {
                            getFilePathCallback()?.onReceiveValue(null)
                        }
                    } else {
                        // Without storage no photo intent is built. With the camera also granted,
                        // the photo intent becomes an extra entry of a chooser whose main intent
                        // picks images. With storage alone, the bare photo intent is launched
                        // carrying that extra.
                        var fileChooserIntent: Intent? = if (storageGranted) createImageCaptureIntent(activity) else null
                        if (cameraGranted && fileChooserIntent != null) {
                            fileChooserIntent = createChooserIntent(fileChooserIntent)
                        }
                        if (fileChooserIntent != null) {
                            fileChooserIntent.putExtra("android.intent.extra.INTENT", createGetContentIntent("image/*"))
                            activity.startActivityForResult(fileChooserIntent, 2048)
                        } else {
                            getFilePathCallback()?.onReceiveValue(null)
                        }
                    }
                } else if (mimeType == "video/*") {
                    if (captureMode == "camcorder") {
                        if (cameraGranted) {
                            activity.startActivityForResult(createVideoCaptureIntent(), 2048)
                        } else {
                            getFilePathCallback()?.onReceiveValue(null)
                        }
                    } else {
                        if (cameraGranted) {
                            val fileChooserIntentArr = Array(1){ createVideoCaptureIntent() }
                            val fileChooserIntent = createChooserIntent(*fileChooserIntentArr)
                            fileChooserIntent.putExtra("android.intent.extra.INTENT", createGetContentIntent("video/*"))
                            activity.startActivityForResult(fileChooserIntent, 2048)
                        } else {
                            getFilePathCallback()?.onReceiveValue(null)
                        }
                    }
                } else {
                    // Any other type opens the mixed picker, which needs both permissions.
                    if (storageGranted && cameraGranted) {
                        activity.startActivityForResult(createGetContentChooserIntent(activity), 2048)
                    } else {
                        getFilePathCallback()?.onReceiveValue(null)
                    }
                }
            } catch (e: ActivityNotFoundException) {
                try {
                    // Fallback when nothing handles the first intent: retry with the mixed picker
                    // and mark that a cancel from it should be ignored once.
                    cancelSuppressed = true
                    if (cameraGranted && storageGranted) {
                        activity.startActivityForResult(createGetContentChooserIntent(activity), 2048)
                    } else {
                        getFilePathCallback()?.onReceiveValue(null)
                    }
                } catch (e1: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                // Any other failure answers null and drops the callback, so it is not answered
                // again.
                getFilePathCallback()?.onReceiveValue(null)
                setFilePathCallback(null)
                e.printStackTrace()
            }
        }
    }

    fun onActivityResult(context: Context,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        // Results with another request code, or with no pending callback, are ignored.
        if (requestCode != 2048 || filePathCallback == null) {
            return
        }
        try {
            if (resultCode == Activity.RESULT_CANCELED && cancelSuppressed) {
                cancelSuppressed = false
                return
            }
            var result: Uri? = null
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.data
            }
            // if intent is null, we are from the camera
            if (result == null && data == null && resultCode == Activity.RESULT_OK) {
                // The Uri is offered only if the capture really wrote the file, and a media
                // scanner broadcast announces the new image.
                val f = File(currentPhotoPath!!)
                if (f.exists()) {
                    result = Uri.fromFile(f)
                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result)
                    AppContextManager.getApplicationContext().sendBroadcast(mediaScanIntent)
                }
            }
            if (filePathCallback != null) {
                // The callback receives a one-element array or null and is then cleared, so it is
                // answered only once.
                filePathCallback!!.onReceiveValue(if (result == null) null else arrayOf(result))
                filePathCallback = null
            }
            cancelSuppressed = false
        } catch (e: Throwable) {
            // On any error the callback gets null and both pieces of state are reset.
            if (filePathCallback != null) {
                filePathCallback!!.onReceiveValue(null)
            }
            filePathCallback = null
            cancelSuppressed = false
            e.printStackTrace()
        }
    }

    /**
     * Builds a chooser whose main intent picks any openable file, with photo and video capture as
     * extra entries; building the photo entry also resets currentPhotoPath.
     */
    private fun createGetContentChooserIntent(context: Context): Intent {
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "*/*"
        val arr = Array(2){i ->
            when(i){
                0 ->{
                    createImageCaptureIntent(context)
                }
                else ->{
                    createVideoCaptureIntent()
                }
            }
        }
        val chooserIntent = createChooserIntent(*arr)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        return chooserIntent
    }

    private fun createChooserIntent(vararg intents: Intent): Intent {
        val chooser = Intent(Intent.ACTION_CHOOSER)
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
        return chooser
    }

    private fun createGetContentIntent(type: String): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = type
        return intent
    }

    private fun createImageCaptureIntent(context: Context): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM) ?:
        Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM)
        // The photo goes into a browser-photos folder under the app's external DCIM directory, or
        // under the public DCIM directory when that is null; the file is named after the current
        // time in milliseconds.
        val output = File(dir.absolutePath + File.separator + "browser-photos")
        if (!output.exists()) {
            output.mkdirs()
        }
        currentPhotoPath = (output.absolutePath + File.separator +
                System.currentTimeMillis() + ".jpg")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(context, File(currentPhotoPath!!)))
        return intent
    }

    private fun createVideoCaptureIntent(): Intent {
        return Intent(MediaStore.ACTION_VIDEO_CAPTURE)
    }

    private fun getFileUri(context: Context?, file: File): Uri? {
        // Apps targeting N or later get a content Uri from the packageName.fileprovider authority,
        // since file Uris passed to other apps fail at that level; older targets or a null context
        // get a plain file Uri.
        if (context != null &&
                context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N) {
            val packageName = context.packageName
            return FileProvider.getUriForFile(context, "$packageName.fileprovider", file)
        }
        return Uri.fromFile(file)
    }
}

/*
 * Shows a debug message in a dialog built from the intent extras "title", "message" and an
 * optional JSON "detail". From the dialog the user can close it, copy the shown text, open a
 * group-join app link, or post the text to an HTTP endpoint. onCreate fills an inflated custom
 * view and prefills its edit field with a cached email prefix. The send button runs sendMsgToLark
 * on a new thread, because that call does blocking network I/O. Outcomes are reported through
 * debugToast, and any dismissal of the dialog finishes the activity.
 */
package com.bytedance.stark.plugin.bullet.security

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.android.anniex.R
import com.bytedance.keva.Keva
import com.bytedance.stark.plugin.bullet.security.DebugMsgUtils.debugToast
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

class DebugDialogActivity: AppCompatActivity() {

    private fun getEmailPrefix(): String {
        val mmkv = Keva.getRepo("lark_cache_file")
        return (mmkv.getString("sso_email", "")?.split("@"))?.get(0) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleString = intent.getStringExtra("title") ?: ""
        val contentString = intent.getStringExtra("message") ?: ""
        val contentDetail = intent.getStringExtra("detail")
        val customizeViewContent = LayoutInflater.from(this).inflate(R.layout.argus_debug_dialog, null)
        val editText = customizeViewContent.findViewById<EditText>(R.id.editText)
        editText.setText(getEmailPrefix())
        val textView = customizeViewContent.findViewById<TextView>(R.id.messageTextView)
        // The message plus a line of 20 dashes; this is the display prefix when detail is present
        // and is also part of the sent text.
        val content = contentString + "\n" + "-".repeat(20) + "\n"
        val showContent = when {
            // Without detail only the message is shown. Otherwise detail is parsed and
            // pretty-printed with a two-space indent, so detail must be JSON object text or the
            // JSONObject constructor throws.
            contentDetail.isNullOrEmpty() -> contentString
            else -> content + JSONObject(contentDetail).toString(2)
        }
        textView.text = showContent
        customizeViewContent.findViewById<Button>(R.id.button).setOnClickListener {
            // Network calls cannot run on the main thread. The prefix sent is whatever the edit
            // field holds when this thread runs.
            Thread {
                sendMsgToLark(editText.text.toString(), titleString + content + showContent)
            }.start()
        }
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setView(customizeViewContent)
        val dialog = alertDialog
            .setTitle(titleString)
            .setPositiveButton("关闭") { i, j ->
                finish()
            }
            .setNegativeButton("复制") { i, j ->
                val clipboard =  getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // Copies only the displayed text, without the title.
                val clip = ClipData.newPlainText("label", showContent)
                clipboard.setPrimaryClip(clip)
                debugToast("复制成功")
                finish()
            }
            .setNeutralButton("加入用户群") { i, j ->
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "lark://applink.feishu.cn/client/chat/chatter/add_by_link?link_token=YOUR_LINK_TOKEN"
                    )
                )
                // AlertDialog dismisses itself after a button click, so the dismiss listener below
                // also finishes the activity here.
                startActivity(intent)
            }
            .create()
        // Also covers the back key and the outside touches enabled below, so the activity never
        // stays open without its dialog.
        dialog.setOnDismissListener {
            finish()
        }
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Posts {"email_prefix": prefix, "text": content} as UTF-8 JSON and toasts the outcome. It
     * must be called off the main thread.
     */
    private fun sendMsgToLark(prefix: String, content: String) {
        var connection: HttpURLConnection? = null
        val jsonBody = JSONObject().apply {
            put("email_prefix", prefix)
            put("text", content)
        }.toString()
        try {
            // The base URL comes from the system property lsc.argus.message_base_url when it is
            // set, otherwise from the built-in default; the service path is always appended.
            val url = URL((System.getProperty("lsc.argus.message_base_url") ?: "https://messaging.example") + "/faas/services/ttvhtw/invoke/argus-hybrid-send-message")
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Accept", "application/json")
            connection.doOutput = true
            connection.doInput = true

            val os: OutputStream = connection.outputStream
            val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
            writer.write(jsonBody)
            writer.flush()
            // The body must be fully written and flushed before responseCode is read, because that
            // read completes the request.
            writer.close()
            os.close()
            val responseCode = connection.responseCode
            // Only 200 counts as success, so codes such as 201 or 204 are reported as server
            // errors.
            if (responseCode == 200) {
                debugToast("发送成功")
            } else {
                debugToast("发送失败,服务端错误")
            }
        } catch (e: Exception) {
            debugToast("发送失败,未知错误")
        } finally {
            // Runs after success, failure or exception, and is skipped only when openConnection
            // never produced a connection.
            connection?.disconnect()
        }
    }
}

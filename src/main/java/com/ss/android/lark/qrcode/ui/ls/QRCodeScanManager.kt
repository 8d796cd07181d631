/*
 * Decodes QR codes from image files or bitmaps, blocking until a scanner answers, and forwards
 * scan-screen launches to QRCodeScanActivity. Both decode entry points build a ScanStarter and
 * hand it to decodeWithStarter. That method creates a PicScanner, installs a listener that copies
 * the result and wakes the waiting thread, and starts the scan while holding the lock. It then
 * waits at most 3 s and maps the first result to a QRCodeResult. The scanner is stopped and
 * released on every path. The callback-style variants call their callback on the calling thread
 * after this blocking decode returns.
 */
package com.ss.android.lark.qrcode.ui.ls

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.bytedance.lifeservice.crm.qrcode_api.api.BarcodeFormat
import com.bytedance.lifeservice.crm.qrcode_api.api.ResultCallback
import com.bytedance.lifeservice.crm.qrcode_api.model.QRCodeResult
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.medialib.model.EnigmaResult
import com.ss.android.medialib.qr.PicScanner
import com.ss.android.medialib.qr.ScanSettings

/**
 * 扫码管理器
 * 使用扫码能力应当调这里的方法
 */
object QRCodeScanManager {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val TAG: String = "QRCodeScanManager"

    /**
     * 从本地文件解析二维码
     *
     * @param callback 解析结果回调
     * @param path 图片路径
     */
    fun decodeFromPath(callback: ResultCallback<QRCodeResult>, path: String) {
        // This blocks the caller for up to 3 s. The callback then runs on the same thread and may
        // receive null.
        callback.onResult(decodePath(path = path))
    }

    /**
     * 从bitmap当中解析二维码
     *
     * @param callback 解析结果回调
     * @param bitmap 图片
     */
    fun decodeFromBitmap(callback: ResultCallback<QRCodeResult>, bitmap: Bitmap) {
        callback.onResult(decodeBitmap(bitmap = bitmap))
    }

    /**
     * 扫码
     *
     * @param context 上下文
     * @param enableInputCode 是否开启输入二维码
     * @param listener 监听器
     */
    fun startScan(context: Context?, enableInputCode: Boolean, listener: ResultCallback<String>) {
        QRCodeScanActivity.startScan(context = context, enableInputCode = enableInputCode, callback = listener)
    }

    /**
     * 扫码，附带参数
     *
     * @param context 上下文
     * @param bundle 附加参数
     * @param listener 监听器
     */
    fun startScanWithBundle(context: Context?, bundle: Bundle?, listener: ResultCallback<String>) {
        QRCodeScanActivity.startScanWithBundle(context = context, bundle = bundle, callback = listener)
    }

    /**
     * 解析qrcode
     *
     * @param path 图片路径
     * @return 二维码内容
     */
    fun decodePath(path: String): QRCodeResult? {
        return decodeWithStarter(PathScanStarter(path))
    }

    /**
     * 解析qrcode
     *
     * @param bitmap 图片
     * @return 二维码的内容
     */
    fun decodeBitmap(bitmap: Bitmap): QRCodeResult? {
        return decodeWithStarter(BitmapScanStarter(bitmap))
    }


    private fun decodeWithStarter(starter: ScanStarter): QRCodeResult? {
        // The monitor is shared by the waiting thread and the scanner listener.
        val waitLock = Object()
        val scanner = PicScanner()
        try {
            // This holder lets the listener pass the scanner's result list back to the waiting
            // thread.
            val qrResult = EnigmaResult()
            // 设置结果监听器
            scanner.setListener {
                try {
                    // 成功才记录结果
                    if (it) {
                        val enigmaResult = scanner.enigmaResult
                        if (enigmaResult != null) {
                            qrResult.result = enigmaResult.result
                        }
                    }
                } finally {
                    // Notifying in finally wakes the waiter even if reading the result throws,
                    // instead of leaving it to the timeout.
                    synchronized(waitLock) {
                        // 唤醒等待结果的线程
                        waitLock.notifyAll()
                    }
                }
            }
            try {
                // start runs while the lock is held. A listener on another thread therefore blocks
                // at its synchronized block until wait releases the lock, and its notify is not
                // missed.
                synchronized(waitLock) {
                    val startResult = starter.start(scanner)
                    // A non-zero status means the scan did not start. The method returns null, and
                    // finally still stops and releases the scanner.
                    if (startResult != 0) {
                        LsLog.warn(TAG, "decodeQRCode start failed, startResult = $startResult")
                        return null
                    }
                    // wait returns on notify or after 3000 ms. On timeout the result stays null
                    // and the method returns null.
                    waitLock.wait(3000) // 最多等待3s
                }
                val qrResults = qrResult.result
                // Only the first entry is used; any further codes in the image are ignored.
                return if (qrResults != null && qrResults.size > 0) {
                    val enigma = qrResults[0]
                    if (enigma != null) {
                        val content = enigma.text
                        // Types 1 and 2 both map to QR_CODE, and null text becomes "". For
                        // example, type 2 with null text gives QRCodeResult("", QR_CODE). Any
                        // other type gives null.
                        when (enigma.type) {
                            1 -> {
                                if (content != null) QRCodeResult(content, BarcodeFormat.QR_CODE)
                                else QRCodeResult("", BarcodeFormat.QR_CODE)
                            }
                            2 -> {
                                if (content != null) QRCodeResult(content, BarcodeFormat.QR_CODE)
                                else QRCodeResult("", BarcodeFormat.QR_CODE)
                            }
                            else -> {
                                null
                            }
                        }
                    } else null
                } else null
            } catch (e: InterruptedException) {
                // The interruption is logged and execution falls through to the final return null.
                LsLog.error(TAG, "Scanning is interrupted", e)
            }
        } finally {
            scanner.stop()
            scanner.release()
        }
        return null
    }

    /**
     * start launches the scan on the given scanner and returns a status, which decodeWithStarter
     * treats as success only when it is 0.
     */
    interface ScanStarter {
        fun start(scanner: PicScanner): Int
    }

    /**
     * Each start uses a fresh default ScanSettings. The same holds for BitmapScanStarter.
     */
    private class PathScanStarter(private val path: String) :
        ScanStarter {
        override fun start(scanner: PicScanner): Int {
            return scanner.start(path, ScanSettings())
        }
    }

    private class BitmapScanStarter(private val bitmap: Bitmap) :
        ScanStarter {
        override fun start(scanner: PicScanner): Int {
            return scanner.start(bitmap, ScanSettings())
        }
    }

}

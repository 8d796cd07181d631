/*
 * Coordinates a privacy-agreement flow split across two processes of one app: the main process
 * blocks in waitForPrivacySigned on a local server socket, while a separate privacy process shows
 * the agreement and reports back through sendCommand. Both processes must call init first, which
 * records the process name, the flag file and a socket name derived from the main process name.
 * Agreement is persisted as the existence of a flag file, so a later launch skips the socket wait
 * entirely. If the main process is gone when the result arrives, the privacy process either starts
 * the configured Activity or exits.
 */
package com.bytedance.lifeservice.crm.privacy

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.LocalServerSocket
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.os.Build
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.lang.reflect.Method
import java.util.Timer
import java.util.TimerTask

/**
 * 隐私协议管理器
 * 隐私协议整体设计思路
 * 1. 独立进程承担隐私页面的展示和获取结果
 * 2. 独立进程通过Socket通信把签署结果通知主进程，主进程已退出时启动配置的Activity
 */
object PrivacyManager {

    interface Logger2 {
        fun info(tag: String, message: String, vararg throwables: Throwable)
        fun warn(tag: String, message: String, vararg throwables: Throwable)
        fun error(tag: String, message: String, vararg throwables: Throwable)
    }

    /**
     * Both processes must pass the same mainProcessName, because each derives the socket name from
     * it independently; a null logger is replaced with a Logcat logger during init.
     */
    data class Config(val mainProcessName: String, val privacyProcessName: String, val launcherActivityClass: Class<out Activity>? = null, val logger: Logger2? = null)

    fun interface PrivacyCallback {
        fun onResult(result: Boolean)
    }

    private class LogcatLogger : Logger2 {
        override fun info(tag: String, message: String, vararg throwables: Throwable) {
            // Only the first throwable is forwarded to Log; any others passed in are dropped.
            if (throwables.isNotEmpty()) {
                Log.i(tag, message, throwables[0])
            } else {
                Log.i(tag, message)
            }
        }

        override fun warn(tag: String, message: String, vararg throwables: Throwable) {
            if (throwables.isNotEmpty()) {
                Log.w(tag, message, throwables[0])
            } else {
                Log.w(tag, message)
            }
        }

        override fun error(tag: String, message: String, vararg throwables: Throwable) {
            if (throwables.isNotEmpty()) {
                Log.e(tag, message, throwables[0])
            } else {
                Log.e(tag, message)
            }
        }
    }

    /**
     * Non-null appContext is also the marker checkInitialized uses to decide that init has run.
     */
    private var appContext: Context? = null
    private lateinit var config: Config
    private lateinit var logger: Logger2
    /**
     * Existence of this file, not its content, is the stored agreement.
     */
    private lateinit var flagFile: File
    private lateinit var currentProcessName: String
    private lateinit var socketAddress: String

    private fun toInt(value: Boolean) = if (value) 1 else 0

    @Synchronized
    fun init(app: Context, conf: Config) {
        // A second init call returns early, so the first Config wins for the life of the process.
        if (appContext != null) {
            return
        }
        appContext = app
        this.config = conf.copy(logger = conf.logger ?: LogcatLogger())
        this.logger = this.config.logger!!
        this.flagFile = File(app.filesDir, "privacy_agreement_agreed")
        this.currentProcessName = getProcessName(app)!!
        // For mainProcessName "com.example.app" the socket name becomes "com.example.app.privacy".
        this.socketAddress = this.config.mainProcessName + ".privacy"

        logger.info("PrivacyManager", "init in $currentProcessName with context:$app conf:$conf")
        // The privacy process immediately reports command 2 so the waiting main process cancels
        // its startup timeout. It also reports command 3 on any uncaught exception before killing
        // itself.
        if (currentProcessName == this.config.privacyProcessName) {
            sendCommand(2)
            Thread.setDefaultUncaughtExceptionHandler { _: Thread, e: Throwable ->
                sendCommand(3)
                exitProcess("Uncaught exception e:${e.message}")
            }
        }
    }

    fun isAgreed(): Boolean {
        checkInitialized()
        return flagFile.exists()
    }

    fun markAgreed() {
        checkInitialized()
        if (!flagFile.exists()) {
            flagFile.createNewFile()
        }
    }

    /**
     * Blocks the main thread until the privacy process reports a result, so it must run after init
     * in the main process. In the privacy process it returns at once without invoking the
     * callback.
     */
    fun waitForPrivacySigned(callback: PrivacyCallback?) {
        require(Looper.getMainLooper().isCurrentThread)
        checkInitialized()
        logger.info("PrivacyManager", "waitForPrivacySigned")

        if (currentProcessName == config.privacyProcessName) {
            return
        }

        if (isAgreed()) {
            callback?.onResult(true)
            return
        }
        // If no privacy process connects within 1000 ms on API 35 and above, or 3000 ms otherwise,
        // the timer kills this process.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                exitProcess("waiting for privacy process connect timeout")
            }
        }, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM /*35*/) 1000 else 3000)

        val socketAddress = socketAddress
        var serverSocket: LocalServerSocket? = null
        var s: LocalSocket? = null
        var dataInputStream: DataInputStream? = null
        var threadPolicy = StrictMode.getThreadPolicy()
        // Socket I/O on the main thread would trip a StrictMode network check, so network access
        // is permitted temporarily and the previous policy is restored afterwards.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitNetwork().build())
        try {
            val localServerSocket = LocalServerSocket(socketAddress)
            serverSocket = localServerSocket
            while (true) {
                logger.info("PrivacyManager", "waiting for socket accept")
                val client = localServerSocket.accept()
                s = client
                val peerUid = client.peerCredentials.uid
                // Connections from other apps' uids are closed and skipped, so only processes of
                // this app can drive the result.
                if (peerUid != Process.myUid()) {
                    logger.warn("PrivacyManager", "ignore connection from uid $peerUid")
                    runQuietly { client.close() }
                    continue
                }
                val input = DataInputStream(client.inputStream)
                dataInputStream = input
                val result = input.readByte().toInt()
                logger.info("PrivacyManager", "read result $result from client")
                // Command 2 only cancels the timer and keeps looping for the real result. Values
                // outside 0 to 3 are ignored and the loop accepts the next connection.
                when (result) {
                    0 -> {
                        timer.cancel()
                        callback?.onResult(false)
                        break
                    }

                    1 -> {
                        timer.cancel()
                        callback?.onResult(true)
                        break
                    }

                    2 -> {
                        logger.info("PrivacyManager", "cancel timer")
                        timer.cancel()
                    }

                    3 -> {
                        timer.cancel()
                        exitProcess("privacy process stopped")
                    }
                }
            }
        } catch (t: Exception) {
            logger.error("PrivacyManager", "socket connect server error", t)
        } finally {
            dataInputStream?.close()
            serverSocket?.close()
            s?.close()
        }
        StrictMode.setThreadPolicy(threadPolicy)
    }

    fun notifyPrivacyAgreementResult(result: Boolean) {
        checkInitialized()
        logger.info("PrivacyManager", "notifyPrivacyAgreementResult:$result")
        // The flag is written before notifying, so agreement survives even if the main process has
        // already died.
        if (result) {
            PrivacyManager.markAgreed()
        }
        // A failed send means no main process was listening. An agreement then starts the launcher
        // Activity, if one is configured, so the app continues; a refusal exits this process.
        if (!sendCommand(toInt(result))) {
            if (result) {
                val launcherActivityClass = PrivacyManager.config.launcherActivityClass
                launcherActivityClass?.let {
                    logger.warn("PrivacyManager", "launch activity $launcherActivityClass for main process dead")
                    try {
                        val intent = Intent(appContext!!, launcherActivityClass).apply {
                            // NEW_TASK is needed because the Activity is started from a
                            // non-Activity context.
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        appContext!!.startActivity(intent)
                    } catch (t: Exception) {
                        logger.error("PrivacyManager", "launch activity $launcherActivityClass error", t)
                    }
                }
            } else {
                logger.warn("PrivacyManager", "Exit process for main process died and agreement result false")
                exitProcess("Exit process for main process died and agreement result false")
            }
        }
    }

    // 向主进程发送一个字节：0 拒绝，1 同意，2 隐私进程已启动，3 隐私进程异常退出
    private fun sendCommand(command: Int): Boolean {
        // Opens a fresh connection for each command and writes exactly one byte. It returns
        // whether the connection succeeded, not whether the main process read the byte.
        val threadPolicy = StrictMode.getThreadPolicy()
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitNetwork().build())
        val socket = LocalSocket()

        var connected = false
        // Up to three attempts are made back to back with no delay between them.
        for (i in 0 until 3) {
            try {
                // The abstract namespace matches the one LocalServerSocket binds to by name, so no
                // file path is involved.
                socket.connect(LocalSocketAddress(socketAddress, LocalSocketAddress.Namespace.ABSTRACT))
                connected = true
                break
            } catch (e: Exception) {
                logger.error("PrivacyManager", "socket connect error", e)
            }
        }
        if (connected) {
            DataOutputStream(socket.outputStream).use {
                it.writeByte(command)
            }
        }
        runQuietly { socket.close() }
        StrictMode.setThreadPolicy(threadPolicy)
        return connected
    }

    private fun checkInitialized() {
        if (appContext == null) {
            // Thrown by every public entry that needs the state set up by init.
            throw IllegalArgumentException("Not initialized")
        }
    }

    private fun runQuietly(body: () -> Unit) {
        try {
            body()
        } catch (_: Throwable) {
        }
    }

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun getProcessName(context: Context): String? {
        // From API 28 the framework reports the process name directly. Older releases use a hidden
        // ActivityThread method, and if that yields an empty name the running-process list is
        // scanned for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val clazz = Class.forName("android.app.ActivityThread")
        // Before API 18 the method read is currentPackageName rather than currentProcessName.
        val methodName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) "currentProcessName" else "currentPackageName"
        val method: Method = clazz.getDeclaredMethod(methodName)
        val result = method.invoke(null) as? String
        if (!TextUtils.isEmpty(result)) {
            return result
        }

        val pid = Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process: ActivityManager.RunningAppProcessInfo in am.runningAppProcesses) {
            if (process.pid == pid) return process.processName
        }
        // Null here makes the non-null assertion in init throw.
        return null
    }

    fun exitProcess(reason: String) {
        logger.info("PrivacyManager", "Exiting process:$currentProcessName for reason: $reason")
        // killProcess normally ends the process at once; the Kotlin exit follows in case control
        // returns.
        Process.killProcess(Process.myPid())
        kotlin.system.exitProcess(0)
    }
}

/*
 * Formats log calls into one string. The whole string goes to ALog, and splitLog cuts it into
 * chunks for a per-level LogChunkConsumer. Each level method builds the text with createLog, then
 * passes chunks to the consumer only when running a local test or when systemLogEnable is set.
 * Info, warn and error always reach ALog, while debug is dropped outside local tests. logOrToast
 * and logOrThrow log at error level and, in local tests, also build a toast or rethrow a trailing
 * Throwable.
 */
package com.bytedance.lifeservice.crm.utils.log.service

import android.util.Log
import android.widget.Toast
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.ss.android.agilelogger.ALog

class DefaultLsLogService : ILsLogService {
    /**
     * 是否输出系统日志
     */
    private var systemLogEnable = true

    private val UNKNOWN = "unknown"
    private val NULL_TAG = "null"

    private val BLANK_TAG = ' '
    private val S_LEFT_TAG = '('
    private val S_RIGHT_TAG = ')'

    private val M_LEFT_TAG = '['
    private val M_RIGHT_TAG = ']'
    private val TWO_POINT_TAG = ':'

    /**
     * 默认日志分割长度。
     */
    private val LOG_SPLIT_LENGTH = 3800

    private fun formatTag(tag: String?): String = "ls_$tag"

    /**
     * Result is the optional caller prefix followed by each message, with one space before each;
     * for example messages ("a", null, 3) give " a null 3" outside local tests.
     */
    private fun createLog(messages: Array<out Any?>): String {
        val builder = StringBuilder()
        if (LocalTestUtils.isLocalTest()) {
            var methodName = UNKNOWN
            var lineNumber = -1
            var className = ""
            // Frame 0 is createLog, 1 the level method and 2 the LsLog wrapper, so index 3 is the
            // code that called LsLog; other call paths shift which frame this is.
            val stacks = Throwable().stackTrace
            if (stacks.size > 3 && stacks[3] != null) {
                methodName = stacks[3].methodName
                lineNumber = stacks[3].lineNumber
                className = stacks[3].className
            }
            // Gives a prefix like "Foo () [bar:42]" with always-empty parentheses; if the stack is
            // too short, the class is empty, the method is "unknown" and the line is -1.
            builder.append(className)
                .append(BLANK_TAG)
                .append(S_LEFT_TAG)
                .append(S_RIGHT_TAG)
                .append(BLANK_TAG)
                .append(M_LEFT_TAG)
                .append(methodName)
                .append(TWO_POINT_TAG)
                .append(lineNumber)
                .append(M_RIGHT_TAG)
        }
        messages.forEach {
            builder.append(BLANK_TAG)
            if (null != it) {
                if (it is Throwable) {
                    // Throwables are written as their full stack trace text, not their toString.
                    builder.append(Log.getStackTraceString(it))
                } else {
                    builder.append(it)
                }
            } else {
                builder.append(NULL_TAG)
            }
        }
        return builder.toString()
    }

    private fun splitLog(rawLog: String, consumer: LogChunkConsumer) {
        val rawLength = rawLog.length
        // Text of up to and including 3800 characters goes to the consumer as a single chunk.
        if (rawLength <= LOG_SPLIT_LENGTH) {
            consumer.accept(rawLog)
        } else {
            // 生成继续标记
            val continueMark = "<continue_${(System.nanoTime() / 100) % 100000}>"
            // 预计的最终长度。
            val chunkLength = continueMark.length * 2 + LOG_SPLIT_LENGTH
            // 生成一段可复用用来获取日志的缓存。
            val builder = java.lang.StringBuilder(chunkLength)
            // 基于原始长度的生成日志长度。
            val logChunks = ArrayList<String>(rawLength / LOG_SPLIT_LENGTH + 1)
            // 将重新分割的日志放入集合。
            for (current in 0 until rawLength step LOG_SPLIT_LENGTH) {
                // Example with 8000 characters: the starts 0, 3800 and 7600 give text+mark,
                // mark+text+mark, and mark plus the last 400 characters; the builder is reused, so
                // it is cleared first.
                builder.setLength(0)
                if (current > 0) {
                    builder.append(continueMark)
                }
                // Because of >=, a length that is an exact multiple of 3800 ends without a
                // trailing mark.
                if (current + LOG_SPLIT_LENGTH >= rawLength) {
                    builder.append(rawLog, current, rawLength)
                } else {
                    builder.append(rawLog, current, current + LOG_SPLIT_LENGTH)
                    builder.append(continueMark)
                }
                logChunks.add(builder.toString())
            }
            // 把所有分割日志内容打印出来。
            logChunks.forEach {
                consumer.accept(it)
            }
        }
    }

    override fun d(tag: String?, messages: Array<out Any?>) {
        // Outside local tests, debug output returns before any formatting, so neither the consumer
        // nor ALog sees it.
        if (!LocalTestUtils.isLocalTest()) {
            return
        }
        val formattedTag = formatTag(tag)
        val logContent = createLog(messages)
        splitLog(logContent, DebugLogSink())
        ALog.d(formattedTag, logContent)
    }

    override fun i(tag: String?, messages: Array<out Any?>) {
        val formattedTag = formatTag(tag)
        val logContent = createLog(messages)
        if (LocalTestUtils.isLocalTest() || systemLogEnable) {
            splitLog(logContent, InfoLogSink())
        }
        ALog.i(formattedTag, logContent)
    }

    override fun w(tag: String?, messages: Array<out Any?>) {
        val formattedTag = formatTag(tag)
        val logContent = createLog(messages)
        if (LocalTestUtils.isLocalTest() || systemLogEnable) {
            splitLog(logContent, WarnLogSink())
        }
        ALog.w(formattedTag, logContent)
    }

    override fun e(tag: String?, messages: Array<out Any?>) {
        val formattedTag = formatTag(tag)
        val logContent = createLog(messages)
        if (LocalTestUtils.isLocalTest() || systemLogEnable) {
            splitLog(logContent, ErrorLogSink())
            // Only the last message is checked; a Throwable elsewhere in the list appears only as
            // text.
            if (LocalTestUtils.isLocalTest() && messages.isNotEmpty() && messages[messages.size - 1] is Throwable) {
                (messages[messages.size - 1] as? Throwable)?.printStackTrace()
            }
        }
        ALog.e(formattedTag, logContent)
    }

    override fun logOrToast(tag: String?, messages: Array<out Any?>) {
        val formattedTag = formatTag(tag)
        val logContent = createLog(messages)
        if (LocalTestUtils.isLocalTest() || systemLogEnable) {
            splitLog(logContent, ToastLogSink())
        }
        ALog.e(formattedTag, logContent)
        if (LocalTestUtils.isLocalTest()) {
            DmtToast.makeNeutralToast(
                AppContextManager.getApplicationContext(),
                logContent,
                Toast.LENGTH_LONG
            )
        }
    }

    override fun logOrThrow(tag: String?, messages: Array<out Any?>) {
        val formattedTag = formatTag(tag)
        val logContent = createLog(messages)
        if (LocalTestUtils.isLocalTest() || systemLogEnable) {
            splitLog(logContent, ThrowLogSink())
            // Throwing here skips the ALog.e call below, so that entry reaches only the consumer
            // and the stack trace printed to stderr.
            if (LocalTestUtils.isLocalTest() && messages.isNotEmpty() && messages[messages.size - 1] is Throwable) {
                val throwable = messages[messages.size - 1] as Throwable
                throwable.printStackTrace()
                throw RuntimeException(throwable)
            }
        }
        ALog.e(formattedTag, logContent)
    }

    override fun syncFlush() {
        ALog.syncFlush()
    }

    override fun updateSystemLogEnable(systemLogEnable: Boolean) {
        this.systemLogEnable = systemLogEnable
    }


    /**
     * splitLog calls this once per chunk, in order.
     */
    interface LogChunkConsumer {
        fun accept(chunk: String)
    }

    class DebugLogSink : LogChunkConsumer {
        override fun accept(chunk: String) {
        }
    }

    /**
     * Info日志输出
     */
    class InfoLogSink : LogChunkConsumer {
        override fun accept(chunk: String) {
        }
    }

    /**
     * Warn日志入口
     */
    class WarnLogSink : LogChunkConsumer {
        override fun accept(chunk: String) {
        }
    }

    class ErrorLogSink : LogChunkConsumer {
        override fun accept(chunk: String) {
        }
    }

    class ToastLogSink : LogChunkConsumer {
        override fun accept(chunk: String) {
        }
    }

    class ThrowLogSink : LogChunkConsumer {
        override fun accept(chunk: String) {
        }
    }

}

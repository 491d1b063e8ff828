/*
 * Wraps Android log levels in static calls that turn a message into one text block and hand it to
 * the configured printers. The one-letter methods use the global tag from the config, the
 * two-letter methods take an explicit tag, and both lead to the private log. That private log
 * reads the current config from SLogManager and calls the public log. The public log adds an
 * optional thread line, then an optional cropped stack trace, then the message.
 */
package org.beldaria.slog

import android.util.Log
import org.beldaria.slog.utils.getCroppedRealStackTrace

class SLog {


    companion object {
        private val packageName by lazy {
            // Keeps the trailing dot, e.g. "org.beldaria.slog.", so only classes in this package and
            // its subpackages match when cropping frames.
            SLog::class.java.name.substring(0, SLog::class.java.name.lastIndexOf(".") + 1)
        }
        /**
         * A getter, not a stored value, so every call sees the config's current global tag.
         */
        private val globalTag: String get() = SLogManager.sLogManager.config.globalTag

        fun v(message: String) {
            vv(globalTag, message)
        }
        fun d(message: String) {
            dd(globalTag, message)
        }
        fun i(message: String) {
            ii(globalTag, message)
        }
        fun w(message: String) {
            ww(globalTag, message)
        }
        fun e(message: String) {
            ee(globalTag, message)
        }

        fun vv(tag: String, message: String) {
            log(Log.VERBOSE, tag, message)
        }
        fun dd(tag: String, message: String) {
            log(Log.DEBUG, tag, message)
        }
        fun ii(tag: String, message: String) {
            log(Log.INFO, tag, message)
        }
        fun ww(tag: String, message: String) {
            log(Log.WARN, tag, message)
        }
        fun ee(tag: String, message: String) {
            log(Log.ERROR, tag, message)
        }
        private fun log(level: Int, tag: String, message: String) {
            val config = SLogManager.sLogManager.config
            log(config, level, tag, message)
        }
        fun log(
            config: SLogConfig,
            level: Int,
            tag: String,
            message: String) {
            // 构建日志字符串
            val builder = StringBuffer()
            // 线程信息
            if (config.isIncludeThread) {
                val logStr = SLogManager.THREAD_FORMATTER.format(Thread.currentThread())
                builder.append(logStr).append("\n")
            }
            // 堆栈信息
            if (config.stackTraceDepth > 0) {
                // With the thread line off, a newline is written first, so the stack trace never
                // shares the first line of the text.
                if (builder.isEmpty()) {
                    builder.append("\n")
                }
                // Captures the call stack at this point, including SLog's own frames.
                val oriStackTrace = Throwable().stackTrace
                val stackTrace = getCroppedRealStackTrace(oriStackTrace, config.stackTraceDepth, packageName)
                val stackTraceStr = SLogManager.STACK_TRACE_FORMATTER.format(stackTrace)
                builder.append(stackTraceStr)
                // A newline is added only when the formatter returned text, so an empty trace
                // leaves no blank line.
                if (stackTraceStr.isNotEmpty()) {
                    builder.append("\n")
                }
            }
            // 日志内容
            builder.append(message)
            // Every printer gets the same finished string; an empty list prints nothing.
            config.printerList.forEach {
                it.printer(config, level, tag, builder.toString())
            }
        }
    }

}

/*
 * Forwards log messages to Android Logcat at a chosen level, appending the source file and line
 * taken from a throwable created for the call. All public shorthands feed into logMessage. It
 * checks the enabled flag, adds the location suffix, and then splits long text into chunks before
 * logPlatform writes each one.
 */
package logging

import android.util.Log

import kotlin.math.min

/**
 * 日志工具类，用于应用程序的错误日志记录和输出
 * 主要功能：输出调试信息到控制台
 */
object AppLogger {
    val sinks: Lazy<ArrayList<Any>> = lazy { ArrayList<Any>() }
    var defaultTag = "日志" // 默认日志标签
    /**
     * When false, logMessage drops every message before doing any other work.
     */
    var enabled = true // 默认开启日志输出

    fun debug(
        message: String,
        tag: String = defaultTag,
        throwable: Throwable? = Exception()
    ) = logMessage(LogLevel.DEBUG, message, tag, null, throwable)

    fun error(
        message: String,
        tag: String = defaultTag,
        throwable: Throwable? = Exception()
    ) = logMessage(LogLevel.ERROR, message, tag, null, throwable)

    fun info(
        message: String
    ) = logMessage(LogLevel.INFO, message, defaultTag, null, Exception())

    fun log(message: String, tag: String = defaultTag) = debug(message, tag)

    fun logDetail(message: String) = info(message)

    fun d(message: String) = debug(message)

    fun e(message: String, tag: String = defaultTag) = error(message, tag)

    /**
     * 平台日志输出实现
     * 根据日志级别转发到 Android Logcat
     */
    private fun logPlatform(level: LogLevel, message: String, tag: String, throwable: Throwable?) =
        when (level) {
            LogLevel.DEBUG -> Log.d(tag, message, throwable)
            LogLevel.VERBOSE -> Log.v(tag, message, throwable)
            LogLevel.INFO -> Log.i(tag, message, throwable)
            LogLevel.WARN -> Log.w(tag, message, throwable)
            LogLevel.ERROR -> Log.e(tag, message, throwable)
            LogLevel.ASSERT -> Log.wtf(tag, message, throwable)
        }

    /**
     * Only cause reaches Logcat as the throwable, and every caller here passes null for it, so
     * occurred is used only to find the call site.
     */
    private fun logMessage(
        level: LogLevel,
        message: Any?,
        tag: String,
        cause: Throwable?,
        occurred: Throwable?
    ) {


        if (!enabled) return
        if (message == null) return

        var finalMessage = message.toString()

        AppLogger.sinks.value.forEach { _ ->
            // 不支持已注册的接收器
            throw NullPointerException()
        }

        // 精简堆栈信息
        occurred?.stackTrace?.let {
            // Frame 1 is the caller of the method where occurred was created, so the suffix points
            // one frame above that point.
            it.getOrNull(1)?.let { firstTrace ->
                finalMessage = "$finalMessage ...(${firstTrace.fileName}:${firstTrace.lineNumber})"
            }

        }

        // 处理长日志消息（防止Logcat截断）
        if (finalMessage.length > 3800) {
            // The lock keeps the chunks of one long message from interleaving with the chunks of
            // another long message logged on a different thread.
            synchronized(this) { // 加持有者锁
                val chunkSize = 3800
                var startIndex = 0
                while (startIndex < finalMessage.length) {
                    val endIndex = min(finalMessage.length, startIndex + chunkSize)
                    val chunk = finalMessage.substring(startIndex, endIndex)
                    logPlatform(level, chunk, tag, cause)
                    // Example: 8000 characters give the chunks 0–3800, 3800–7600 and 7600–8000,
                    // which is three Logcat calls.
                    startIndex += chunkSize
                }
            }
        } else {
            logPlatform(level, finalMessage, tag, cause)
        }
    }
}

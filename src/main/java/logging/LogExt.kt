package logging

/** Logs this text with [AppLogger]'s default tag. */
fun String.log() = AppLogger.log(this)

package logging

/** The Logcat priorities AppLogger writes at. */
enum class LogLevel { DEBUG, VERBOSE, INFO, WARN, ERROR, ASSERT }

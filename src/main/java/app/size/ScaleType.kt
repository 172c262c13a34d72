package app.size

/** How PushNotifier.computeScale fits a source size into a target: cover it or fit inside it. */
enum class ScaleType { FIT_XY, FIT_INSIDE }

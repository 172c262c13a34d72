package ads.reward

import logging.AppLogger

/** Logs this text (AdCountdownTimer's ad-poll messages). */
internal fun String.d() = AppLogger.d(this)

/*
 * Must run before the channel is registered, since Android ignores later app changes to a
 * channel's sound and badge.
 */
package app.notification

import android.app.NotificationChannel

/** Settings of the resident (daemon) notification channel: silent, no badge. */
object NotificationChannelHelper {
    fun configure(channel: NotificationChannel) {
        channel.setSound(null, null)
        channel.setShowBadge(false)
    }
}

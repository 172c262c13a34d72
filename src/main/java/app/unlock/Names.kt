/*
 * Property wrappers over existing getters and setters; reads and writes go straight through to
 * UserPrefs and VideoDetailBean.
 */
package app.unlock

import app.prefs.UserPrefs
import com.tv.reelrocket.data.model.VideoDetailBean

// The names the unlock code uses for members that exist under other names.

/** The auto-unlock switch, as the unlock sheet reads and writes it. */
var UserPrefs.autoUnlockShortPlay: Boolean
    get() = isAutoUnlockShortPlay()
    set(value) = setAutoUnlockShortPlay(value)

/** Whether the episode is the one playing (highlighted in the chooser). */
var VideoDetailBean.select: Boolean
    get() = isSelect
    set(value) {
        isSelect = value
    }

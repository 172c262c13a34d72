package com.tv.reelrocket.ui.me

import app.me.login.IntentExtraDelegate
import kotlin.reflect.KProperty

/** The web page's title and address are read as String extras through [IntentExtraDelegate]. */
internal operator fun IntentExtraDelegate.getValue(thisRef: WebViewActivity, property: KProperty<*>): String =
    invoke(thisRef, property) as String

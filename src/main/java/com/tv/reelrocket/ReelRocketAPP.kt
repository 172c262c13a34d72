package com.tv.reelrocket

import android.app.Application
import appcontext.AppContextHolder

class ReelRocketAPP : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextHolder.app = this
    }

    companion object {
        lateinit var instance: ReelRocketAPP
    }
}

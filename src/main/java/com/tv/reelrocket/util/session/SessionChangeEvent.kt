/*
 * Event carrying a session change type: 0 starts a session, 1 ends it.
 */
package com.tv.reelrocket.util.session

import androidx.annotation.Keep

@Keep
data class SessionChangeEvent (val type:Int){
    /**
     * Any type other than 0 returns false.
     */
    fun isSessionStart():Boolean{
        return type == SESSION_ACTION_START
    }
    companion object{
        const val SESSION_ACTION_START = 0 //会话开始
        const val SESSION_ACTION_END = 1 //会话结束


    }

}

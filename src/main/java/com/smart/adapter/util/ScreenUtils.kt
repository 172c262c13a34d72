/*
 * Returns the default display's full pixel width via getRealSize, which counts system bar areas
 * too.
 */
package com.smart.adapter.util

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

internal object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = Point()
        wm.defaultDisplay.getRealSize(display)
        return display.x
    }
}

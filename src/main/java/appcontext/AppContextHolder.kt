/*
 * Until app is assigned, getContext throws UninitializedPropertyAccessException, so nothing may
 * call it earlier.
 */
package appcontext

import android.app.Application
import android.content.Context

/** The application context for code that has none at hand; ReelRocketAPP sets it at start. */
object AppContextHolder {
    lateinit var app: Application

    fun getContext(): Context = app
}

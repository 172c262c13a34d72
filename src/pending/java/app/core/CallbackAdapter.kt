/*
 * A four-slot object that serves five unrelated callback interfaces. Every override casts firstArg
 * through fourthArg to the types its call needs and forwards them, so an instance only works
 * through the interface whose argument types it was built with. apply runs a SQL query and maps
 * its cursor, onCancel ends a fragment view animation, attachCompleter opens a capture session,
 * and both a overloads pass their values to static helpers on x_2.
 */
package app.core

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.View
import androidx.appcompat.widget.w_2
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.camera2.internal.compat.l_2
import androidx.camera.core.impl.DeferrableSurface
import androidx.fragment.app.d_2
import androidx.fragment.app.e_2
import androidx.fragment.app.i_2
import androidx.fragment.app.p1_2
import androidx.fragment.app.s0_2
import app.bridge.DatabaseFunction
import app.bridge.EventDao
import builder.ResultBuilder
import capture.CaptureHandler
import com.applovin.impl.a0_2
import com.applovin.impl.dc_2
import com.applovin.impl.ec_2
import com.applovin.impl.lb_2
import com.applovin.impl.r_2
import com.applovin.impl.sdk.j_2
import com.applovin.impl.x_2
import com.applovin.impl.z_2
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import cursor.CursorFunction
import future.Completer
import future.FutureResolver
import query.QueryResult
import signal.CancelListener
import validation.Checks

public class CallbackAdapter(
    @JvmField
    public val firstArg: Any?,
    @JvmField
    public val secondArg: Any?,
    @JvmField
    public val thirdArg: Any?,
    @JvmField
    public val fourthArg: Any?,
) : FutureResolver, CancelListener, r_2.b_2, ec_2.a_2, DatabaseFunction
{

    // The activity must be a MaxDebuggerAdUnitDetailActivity, or the cast throws
    // ClassCastException before x_2.b is called.
    public override fun a(activity: Activity) {
        val dialogBuilder = firstArg as dc_2
        val networkAdapter = secondArg as z_2
        val networkAdapterClass = thirdArg as a0_2
        val sdk = fourthArg as j_2
        val maxDebuggerAdUnitDetailActivity = activity as MaxDebuggerAdUnitDetailActivity
        x_2.b(dialogBuilder, networkAdapter, networkAdapterClass, sdk, maxDebuggerAdUnitDetailActivity)
    }

    public override fun apply(p1: Any?): Any? {
        val eventDao = firstArg as EventDao
        val sql = secondArg as String
        val params = thirdArg as Map<*, *>
        val clearParams = fourthArg as ResultBuilder
        val database = p1 as SQLiteDatabase
        val encoding = EventDao.encoding
        // The query gets an empty selection-args array, so sql must carry no ? placeholders.
        // params and clearParams go to the CursorFunction instead, and the mapped result is cast
        // to QueryResult.
        return EventDao.useCursor(
            database.rawQuery(sql, arrayOf<String>()),
            CursorFunction(eventDao, params, clearParams, 8)
        ) as QueryResult
    }

    override fun onCancel() {
        val view = firstArg as View
        val controller = secondArg as i_2
        val animationInfo: e_2 = thirdArg as d_2
        val operation = fourthArg as p1_2
        // The animation is cleared first. Then controller.a ends the view's transition, and
        // animationInfo is told the animation is over.
        view.clearAnimation()
        controller.a.endViewTransition(view)
        animationInfo.a()
        // The verbose log line is written only when s0_2.J(2) returns true.
        if (s0_2.J(2)) {
            Log.v("FragmentManager", "Animation from operation $operation has been cancelled.")
        }
    }

    @Throws(CameraAccessExceptionCompat::class, DeferrableSurface.SurfaceClosedException::class)
    public override fun attachCompleter(completer: Completer): Any? {
        val session = firstArg as CaptureSession
        val sources = secondArg as List<*>
        val stateCallback = thirdArg as l_2
        val handler = fourthArg as CaptureHandler
        // The surface update and the completer assignment both happen under session.lock, so no
        // other holder of the lock sees changed surfaces without the completer.
        synchronized(session.lock) {
            @Suppress("UNCHECKED_CAST")
            session.updateSurfaces(sources as List<DeferrableSurface>)
            // A second call on the same session fails here, before the existing completer is
            // overwritten.
            Checks.checkState(session.openCaptureSessionCompleter == null, "The openCaptureSessionCompleter can only set once!")
            session.openCaptureSessionCompleter = completer
            (stateCallback.a as w_2).e(handler)
            return "openCaptureSession[session=$session]"
        }
    }

    public override fun a(lb: lb_2, dc: dc_2) {
        val adapterListLiveData = firstArg as x_2
        val sdk = secondArg as j_2
        val adContainer = thirdArg as z_2
        val adGTemplate = fourthArg as a0_2
        x_2.a(adapterListLiveData, sdk, adContainer, adGTemplate, lb, dc)
    }
}

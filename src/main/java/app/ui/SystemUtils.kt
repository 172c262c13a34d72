/*
 * Static UI helpers with no shared working state: vendor checks read Build fields or probe for a
 * class, identity helpers build debug strings from the identity hash, status-bar helpers rewrite
 * window flags and decor visibility bits, lenientFormat fills "%s" placeholders, and skipSubTree
 * advances an XML parser past one element. The status-bar helpers overwrite each other's flags, so
 * whichever runs last decides the bar's state. Nothing shown here reads the public flag field.
 */
package app.ui

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Xml
import android.view.View
import android.view.ViewParent
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ImageView
import androidx.core.R
import com.bytedance.applog.log.LoggerImpl
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

object SystemUtils {

    @JvmField
    var flag = false


    @JvmStatic
    fun isOppoOrRealme(): Boolean {
        // Matches the manufacturer without regard to case; an empty manufacturer returns false
        // before any lowercasing happens.
        val manufacturer = Build.MANUFACTURER
        return !TextUtils.isEmpty(manufacturer)
            && (manufacturer.lowercase(Locale.getDefault()).contains("oppo")
            || manufacturer.lowercase(Locale.getDefault()).contains("realme"))
    }

    @JvmStatic
    fun isFlyme(): Boolean {
        // The && binds tighter than ||, so this is true when the display id contains "Flyme"
        // (case-sensitive) or when the build user is exactly "flyme".
        return !TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.contains("Flyme")
            || "flyme" == Build.USER
    }

    @JvmStatic
    fun isMiui(): Boolean {
        return try {
            // MIUI is detected by whether miui.os.Build can be loaded; any Throwable, including
            // ClassNotFoundException, gives false.
            val clz = Class.forName("miui.os.Build")
            clz.name.isNotEmpty()
        } catch (e: Throwable) {
            false
        }
    }

    @JvmStatic
    fun appendIdentity(stringBuilder: StringBuilder, obj: Any?) {
        // Appends the simple class name, then an opening brace, then the identity hash in hex;
        // null appends the literal text "null".
        if (obj == null) {
            stringBuilder.append("null")
        } else {
            var value = obj!!.javaClass.simpleName
            // Anonymous classes have an empty simple name, so the part after the last dot of the
            // full name is used instead, e.g. "a.b.Outer$1" gives "Outer$1".
            if (value.isEmpty()) {
                val name = obj.javaClass.name
                val dotIndex = name.lastIndexOf('.')
                value = if (dotIndex > 0) name.substring(dotIndex + 1) else name
            }
            stringBuilder.append(value)
            stringBuilder.append('{')
            stringBuilder.append(identityHex(obj))
        }
    }


    @JvmStatic
    fun identityHex(obj: Any?): String {
        // Uses the identity hash rather than hashCode(), so an overridden hashCode does not change
        // the result.
        return Integer.toHexString(System.identityHashCode(obj))
    }

    @JvmStatic
    fun toScaleType(type: Int): ImageView.ScaleType {
        // Codes 0 to 6 map to scale types, with 4 mapping to CENTER; any other value, including a
        // negative one, also gives CENTER.
        when (type) {
            0 -> return ImageView.ScaleType.FIT_XY
            1 -> return ImageView.ScaleType.FIT_START
            2 -> return ImageView.ScaleType.FIT_CENTER
            3 -> return ImageView.ScaleType.FIT_END
            5 -> return ImageView.ScaleType.CENTER_CROP
            6 -> return ImageView.ScaleType.CENTER_INSIDE
            4 -> return ImageView.ScaleType.CENTER
            else -> return ImageView.ScaleType.CENTER
        }
    }

    @JvmStatic
    fun Activity.immersive(statusBarColor: Int, lightStatusBar: Boolean?) {
        // Both branches clear translucent status and enable bar-background drawing. A transparent
        // colour also lays content out behind the status bar and replaces all earlier decor
        // visibility bits.
        if (statusBarColor != Color.TRANSPARENT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = statusBarColor
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = statusBarColor
        }
        // null leaves the icon style alone; true sets the light-status-bar bit and false clears
        // only that bit, keeping the other bits.
        if (lightStatusBar != null) {
            val visibility = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility = if (lightStatusBar) {
                visibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                visibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /** The immersive status bar in the static-call form the screens use. */
    @JvmStatic
    fun setImmersive(activity: Activity, statusBarColor: Int, lightStatusBar: Boolean?) =
        activity.immersive(statusBarColor, lightStatusBar)

    @JvmStatic
    fun Activity.setImmersiveDefault() {
        // Gives a transparent status bar with content drawn beneath it and leaves the
        // light-status-bar bit untouched.
        immersive(Color.TRANSPARENT, null)
    }

    @JvmStatic
    fun Activity.immersiveExit() {
        // Resetting visibility to VISIBLE drops the fullscreen-layout and light-status-bar bits;
        // statusBarColor itself is not restored.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    @JvmStatic
    fun lenientFormat(template: String, vararg args: Any?): String {
        // the arguments are replaced in place by their string forms
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        // A null argument becomes "null". If toString() throws, the exception is logged and the
        // argument is replaced by "<Class@hex threw ExceptionClass>", so one bad argument cannot
        // make formatting fail.
        for (i in values.indices) {
            val arg = values[i]
            values[i] = if (arg == null) {
                "null"
            } else {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    val objectToString =
                        arg.javaClass.name + '@' + Integer.toHexString(
                            System.identityHashCode(arg)
                        )
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(
                            Level.WARNING,
                            "Exception during lenientFormat for $objectToString",
                            e
                        )
                    "<" + objectToString + " threw " + e.javaClass.name + ">"
                }
            }
        }

        // Reserves about 16 characters per argument beyond the template length.
        val stringBuilder = StringBuilder(template.length + 16 * values.size)
        var varargCount = 0
        var templateStart = 0
        // Placeholders are consumed in order until either the arguments or the "%s" markers run
        // out. For example, ("a %s b %s", 1) appends "a ", then "1", moves templateStart to 4 and
        // stops, giving "a 1 b %s".
        while (varargCount < values.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            stringBuilder.append(template, templateStart, placeholderStart)
            stringBuilder.append(values[varargCount++])
            templateStart = placeholderStart + 2
        }
        stringBuilder.append(template, templateStart, template.length)

        // Leftover arguments are appended in brackets, so ("x=%s", 1, 2) gives "x=1 [2]".
        if (varargCount < values.size) {
            stringBuilder.append(" [")
            stringBuilder.append(values[varargCount++])
            while (varargCount < values.size) {
                stringBuilder.append(", ")
                stringBuilder.append(values[varargCount++])
            }
            stringBuilder.append(']')
        }

        return stringBuilder.toString()
    }

    @JvmStatic
    fun onCreateInputConnection(view: View, info: EditorInfo, connection: InputConnection?) {
        // The walk only runs when a connection exists and no hint is set, and it stops at the
        // first parent that is not a View, which includes null.
        if (connection != null && info.hintText == null) {
            // walks up the view parents without acting on them
            var parent: ViewParent? = view.parent
            while (parent is View) {
                parent = parent.parent
            }
        }
    }


    @JvmStatic
    @Throws(XmlPullParserException::class, IOException::class)
    fun skipSubTree(parser: XmlResourceParser) {
        // Expects the parser on the START_TAG of the element to skip. Depth rises on nested start
        // tags and falls on end tags, so the method returns with the parser on that element's
        // matching END_TAG.
        var depth = 1
        while (depth > 0) {
            val eventType = parser.next()
            if (eventType == XmlPullParser.START_TAG) {
                depth++
            } else if (eventType == XmlPullParser.END_TAG) {
                depth--
            }
        }
    }





}

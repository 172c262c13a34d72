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
import app.stats.d3_2
import app.stats.f4_2
import app.stats.r1_2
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
    val REMOVED_TASK = p8.v0_2("REMOVED_TASK", 1)
    @JvmField
    val CLOSED_EMPTY = p8.v0_2("CLOSED_EMPTY", 1)
    @JvmField
    val pool = d3_2(3)
    @JvmField
    var flag = false

    /**
     * Returns the f4_2.a value when it is non-empty. Otherwise it runs "getprop <key>" and returns
     * the first output line. The result is "" for an empty key or a failed exec, and null when the
     * command prints nothing.
     */
    @JvmStatic
    fun getSysProp(key: String?): String? {
        var v: String? = f4_2.a(key)
        if (!TextUtils.isEmpty(v)) {
            return v
        }
        v = ""
        if (!TextUtils.isEmpty(key)) {
            var br: BufferedReader? = null
            try {
                val proc: Process = Runtime.getRuntime().exec("getprop $key")
                br = BufferedReader(
                    InputStreamReader(proc.inputStream),
                    1024
                )
                v = br.readLine()
                proc.destroy()
            } catch (t: Throwable) {
                LoggerImpl.global().error("getSysPropByExec error", t)
            } finally {
                r1_2.Q(br)
            }
        }
        return v
    }

    @JvmStatic
    fun isOppoOrRealme(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return !TextUtils.isEmpty(manufacturer)
            && (manufacturer.lowercase(Locale.getDefault()).contains("oppo")
            || manufacturer.lowercase(Locale.getDefault()).contains("realme"))
    }

    /**
     * && binds tighter than ||. The result is true when DISPLAY contains "Flyme" (case-sensitive)
     * or when USER is exactly "flyme".
     */
    @JvmStatic
    fun isFlyme(): Boolean {
        return !TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.contains("Flyme")
            || "flyme" == Build.USER
    }

    /**
     * Detection rests only on whether the class miui.os.Build can be loaded. Any Throwable from
     * the lookup counts as false.
     */
    @JvmStatic
    fun isMiui(): Boolean {
        return try {
            val clz = Class.forName("miui.os.Build")
            clz.name.isNotEmpty()
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Writes e.g. "Foo{1a2b3c" for an instance of Foo, or "null" for a null object.
     */
    @JvmStatic
    fun appendIdentity(stringBuilder: StringBuilder, obj: Any?) {
        if (obj == null) {
            stringBuilder.append("null")
        } else {
            var value = obj!!.javaClass.simpleName
            // Anonymous classes have an empty simple name. The text after the last dot of the
            // binary name is used instead, e.g. "com.x.Outer$1" gives "Outer$1".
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

    /**
     * The drawable is mutated first so that changes to it stay off other drawables sharing its
     * constant state.
     */
    @JvmStatic
    fun applyIconTint(
        textInputLayout: TextInputLayout,
        iconView: CheckableImageButton,
        stateful: ColorStateList?,
        mode: PorterDuff.Mode?
    ) {
        var icon = iconView.drawable
        if (icon != null) {
            icon = icon!!.mutate()
            if (stateful != null && stateful!!.isStateful()) {
                // The layout's states come first and the icon's are appended. For example,
                // [focused] plus [checked] gives [focused, checked], so one colour lookup sees
                // both.
                val layoutState = textInputLayout.drawableState
                val iconState = iconView.drawableState
                val state: IntArray =
                    Arrays.copyOf(layoutState, layoutState.size + iconState.size)
                System.arraycopy(iconState, 0, state, layoutState.size, iconState.size)
                val newColor = stateful.getColorForState(state, stateful.defaultColor)
                a1.b_2.h(
                    icon,
                    ColorStateList.valueOf(
                        newColor
                    )
                )
            } else {
                a1.b_2.h(
                    icon,
                    stateful
                )
            }
            if (mode != null) {
                a1.b_2.i(
                    icon,
                    mode
                )
            }
        }
        // mutate() may return the same instance. The image is only reset when a new drawable came
        // back.
        if (iconView.drawable !== icon) {
            iconView.setImageDrawable(icon)
        }
    }

    /**
     * This uses the identity hash, not an overridden hashCode(). A null object gives "0".
     */
    @JvmStatic
    fun identityHex(obj: Any?): String {
        return Integer.toHexString(System.identityHashCode(obj))
    }

    @JvmStatic
    fun toScaleType(type: Int): ImageView.ScaleType {
        when (type) {
            0 -> return ImageView.ScaleType.FIT_XY
            1 -> return ImageView.ScaleType.FIT_START
            2 -> return ImageView.ScaleType.FIT_CENTER
            3 -> return ImageView.ScaleType.FIT_END
            5 -> return ImageView.ScaleType.CENTER_CROP
            6 -> return ImageView.ScaleType.CENTER_INSIDE
            // Values other than 0 to 6 fall back to CENTER, as 4 does.
            4 -> return ImageView.ScaleType.CENTER
            else -> return ImageView.ScaleType.CENTER
        }
    }

    @JvmStatic
    fun Activity.immersive(statusBarColor: Int, lightStatusBar: Boolean?) {
        // Any colour other than transparent only paints the bar, and content stays laid out below
        // it.
        if (statusBarColor != Color.TRANSPARENT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = statusBarColor
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // This replaces every existing systemUiVisibility flag so that content is laid out
            // behind the transparent bar.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = statusBarColor
        }
        // A null lightStatusBar leaves the light-bar flag as it is.
        if (lightStatusBar != null) {
            // Read-modify-write keeps the other visibility flags and toggles only the light-bar
            // bit.
            val visibility = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility = if (lightStatusBar) {
                visibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                visibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    @JvmStatic
    fun Activity.setImmersiveDefault() {
        // Transparent bar with full-screen layout; the light-bar flag is left untouched.
        immersive(Color.TRANSPARENT, null)
    }

    @JvmStatic
    fun Activity.immersiveExit() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // This resets all visibility flags, including any light-bar flag set by immersive().
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    @JvmStatic
    fun setLightStatusBar(window: Window, dark: Boolean) {
        // The branch splits at API 30 (R); older releases take the h1.b2_2 path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            h1.c2_2.a(window, dark)
        } else {
            h1.b2_2.a(window, dark)
        }
    }

    /**
     * Lazy creation with a second null check under the class lock. Threads racing past the first
     * check still create only one instance.
     */
    @JvmStatic
    fun getDefaultExecutor(): y.a_2 {
        val instance: y.a_2
        if (y.a_2.c != null) {
            instance = y.a_2.c
        } else {
            // The check is repeated here because another thread may have created the instance
            // while this one waited.
            synchronized(y.a_2::class.java) {
                if (y.a_2.c == null) {
                    y.a_2.c = y.a_2(0)
                }
            }
            instance = y.a_2.c
        }
        return instance
    }

    @JvmStatic
    fun getSharedDispatcher(): y.e_2 {
        val instance: y.e_2
        if (y.e_2.d != null) {
            instance = y.e_2.d
        } else {
            synchronized(y.e_2::class.java) {
                if (y.e_2.d == null) {
                    y.e_2.d = y.e_2()
                }
            }
            instance = y.e_2.d
        }
        return instance
    }

    @JvmStatic
    fun isDefaultState(state: s3.h_2?): Boolean {
        return state == s3.h_2.c
    }

    @JvmStatic
    fun getLazyInstance(): y.f_2 {
        val instance: y.f_2
        if (y.f_2.d != null) {
            instance = y.f_2.d
        } else {
            synchronized(y.f_2::class.java) {
                if (y.f_2.d == null) {
                    y.f_2.d = y.f_2()
                }
            }
            instance = y.f_2.d
        }
        return instance
    }

    /**
     * Only "%s" is replaced; any other specifier is copied literally. For example, ("a %s b %s",
     * 1) gives "a 1 b %s", and ("x %s", 1, 2, 3) gives "x 1 [2, 3]".
     */
    @JvmStatic
    fun lenientFormat(template: String, vararg args: Any?): String {
        // the arguments are replaced in place by their string forms
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        for (i in values.indices) {
            val arg = values[i]
            values[i] = if (arg == null) {
                "null"
            } else {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    // A throwing toString() does not abort formatting. It is logged and rendered
                    // as "<com.Foo@1a2b threw java.lang.IllegalStateException>".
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

        // The capacity guesses about 16 characters per argument. The builder still grows if the
        // text is longer.
        val stringBuilder = StringBuilder(template.length + 16 * values.size)
        var varargCount = 0
        var templateStart = 0
        while (varargCount < values.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            stringBuilder.append(template, templateStart, placeholderStart)
            stringBuilder.append(values[varargCount++])
            // Scanning resumes after the two-character placeholder.
            templateStart = placeholderStart + 2
        }
        // The remaining template tail is always appended, even when it holds no placeholder.
        stringBuilder.append(template, templateStart, template.length)

        // Arguments left without a placeholder are appended in brackets, separated by commas.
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
    fun parseFontFamily(parser: XmlResourceParser, resources: Resources): y0.d_2? {
        var tag: String
        var type: Int
        do {
            type = parser.next()
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)
        if (type != XmlPullParser.START_TAG) {
            throw XmlPullParserException("No start tag found")
        }
        // require throws unless the first element is named font-family.
        parser.require(XmlPullParser.START_TAG, null, "font-family")
        tag = parser.name
        return if (tag != "font-family") {
            skipSubTree(parser)
            null
        } else {
            val array = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamily)
            val authority =
                array.getString(R.styleable.FontFamily_fontProviderAuthority)
            val providerPackage =
                array.getString(R.styleable.FontFamily_fontProviderPackage)
            val query =
                array.getString(R.styleable.FontFamily_fontProviderQuery)
            val certsId =
                array.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0)
            val strategy = array.getInteger(
                R.styleable.FontFamily_fontProviderFetchStrategy,
                1
            )
            val timeoutMs = array.getInteger(
                R.styleable.FontFamily_fontProviderFetchTimeout, 500
            )
            val systemFontFamilyName =
                array.getString(R.styleable.FontFamily_fontProviderSystemFontFamily)
            // The TypedArray is recycled once all values are copied out, before any child is read.
            array.recycle()
            // All three values must be present for this branch. The family's children are then
            // skipped and only the attributes are used.
            if (authority != null && providerPackage != null && query != null) {
                while (parser.next() != XmlPullParser.END_TAG) {
                    skipSubTree(parser)
                }
                return y0.g_2(
                    e1.c_2(
                        authority,
                        providerPackage,
                        query,
                        loadFontCerts(resources, certsId)
                    ), strategy, timeoutMs, systemFontFamilyName
                )
            }
            // Otherwise every <font> child becomes one entry. Children with other names are
            // skipped whole.
            val fonts: MutableList<y0.f_2> = ArrayList()
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.eventType != XmlPullParser.START_TAG) {
                    continue
                }
                tag = parser.name
                if (tag != "font") {
                    skipSubTree(parser)
                    continue
                }
                val fontAttributes = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamilyFont)
                // Each attribute prefers the app-namespace form and falls back to the android:
                // form, so either spelling works.
                val weightStyleId =
                    if (fontAttributes.hasValue(R.styleable.FontFamilyFont_fontWeight)) {
                        R.styleable.FontFamilyFont_fontWeight
                    } else {
                        R.styleable.FontFamilyFont_android_fontWeight
                    }
                val weight = fontAttributes.getInt(weightStyleId, 400)
                val styleId =
                    if (fontAttributes.hasValue(R.styleable.FontFamilyFont_fontStyle)) {
                        R.styleable.FontFamilyFont_fontStyle
                    } else {
                        R.styleable.FontFamilyFont_android_fontStyle
                    }
                // Style is true only for the value 1; a missing attribute counts as 0.
                val style = 1 == fontAttributes.getInt(styleId, 0)
                val ttcIndexAttrId =
                    if (fontAttributes.hasValue(R.styleable.FontFamilyFont_ttcIndex)) {
                        R.styleable.FontFamilyFont_ttcIndex
                    } else {
                        R.styleable.FontFamilyFont_android_ttcIndex
                    }
                val variationSettingsAttrId =
                    if (fontAttributes.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)) {
                        R.styleable.FontFamilyFont_fontVariationSettings
                    } else {
                        R.styleable.FontFamilyFont_android_fontVariationSettings
                    }
                val variationSettings: String? = fontAttributes.getString(variationSettingsAttrId)
                val ttcIndex = fontAttributes.getInt(ttcIndexAttrId, 0)
                val resourceAttrId =
                    if (fontAttributes.hasValue(R.styleable.FontFamilyFont_font)) {
                        R.styleable.FontFamilyFont_font
                    } else {
                        R.styleable.FontFamilyFont_android_font
                    }
                // Both the resource id and the string form come from the same attribute.
                val resourceId = fontAttributes.getResourceId(resourceAttrId, 0)
                val filename = fontAttributes.getString(resourceAttrId)
                fontAttributes.recycle()
                // This consumes the rest of the <font> element up to its end tag.
                while (parser.next() != XmlPullParser.END_TAG) {
                    skipSubTree(parser)
                }
                fonts.add(
                    y0.f_2(
                        filename, weight, variationSettings, ttcIndex, resourceId, style
                    )
                )
            }
            // A family with no <font> children yields null.
            return if (fonts.isNotEmpty()) y0.e_2(fonts.toTypedArray()) else null
        }
    }

    /**
     * The parser must stand on a start tag. For <a><b/></a> starting at <a>, depth goes 1, 2, 1, 0
     * and stops on </a>.
     */
    @JvmStatic
    @Throws(XmlPullParserException::class, IOException::class)
    fun skipSubTree(parser: XmlResourceParser) {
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


    @JvmStatic
    fun loadFontCerts(resources: Resources, certsId: Int): List<List<ByteArray>> {
        // An id of 0 means no certificates are declared.
        if (certsId == 0) return emptyList()

        val typedArray = resources.obtainTypedArray(certsId)
        val result: MutableList<List<ByteArray>> = ArrayList()

        try {
            // The finally block still recycles the array on this early return.
            if (typedArray.length() == 0) {
                return emptyList()
            }

            if (y0.c_2.a(typedArray, 0) == 1) {
                // multi-certs
                for (j in 0 until typedArray.length()) {
                    // Entries whose reference is 0 are skipped. Each remaining string array
                    // becomes one set of certificates.
                    val certsArrayId = typedArray.getResourceId(j, 0)
                    if (certsArrayId != 0) {
                        val certStrings = resources.getStringArray(certsArrayId)
                        val currentCerts: MutableList<ByteArray> = ArrayList()
                        for (certString in certStrings) {
                            // Each string is Base64-decoded. Malformed input throws
                            // IllegalArgumentException.
                            currentCerts.add(Base64.decode(certString, Base64.DEFAULT))
                        }
                        result.add(currentCerts)
                    }
                }
            } else {
                // A plain string array is read as a single set.
                val certStrings = resources.getStringArray(certsId)
                val currentCerts: MutableList<ByteArray> = ArrayList()
                for (certString in certStrings) {
                    currentCerts.add(Base64.decode(certString, Base64.DEFAULT))
                }
                result.add(currentCerts)
            }
        } finally {
            typedArray.recycle()
        }

        return result
    }

    @JvmStatic
    fun tintIcon(
        textInputLayout: TextInputLayout,
        iconView: CheckableImageButton,
        stateful: ColorStateList?
    ) {
        val icon: Drawable? = iconView.drawable
        // Without a drawable or a stateful list the icon is left as is.
        if (iconView.drawable != null && stateful != null && stateful!!.isStateful()) {
            val layoutState = textInputLayout.drawableState
            val iconState: IntArray = iconView.drawableState
            val state: IntArray =
                Arrays.copyOf(layoutState, layoutState.size + iconState.size)
            System.arraycopy(iconState, 0, state, layoutState.size, iconState.size)
            val newColor: Int = stateful!!.getColorForState(state, stateful!!.getDefaultColor())
            val thisIconMutate = icon?.mutate()
            a1.b_2.h(
                    thisIconMutate, ColorStateList.valueOf(
                    newColor
                )
            )
            iconView.setImageDrawable(thisIconMutate)
        }
    }

    @JvmStatic
    fun CheckableImageButton.updateClickableState(clickListener: View.OnLongClickListener?) {
        val hasClickListener: Boolean = h1.t0_2.a(this)
        val hasLongClickListener = (clickListener != null)
        // The button is focusable if it has either a click or a long-click listener. Clickable and
        // pressable follow only the click listener.
        val focusable = (hasClickListener || hasLongClickListener)

        setFocusable(focusable)
        setClickable(hasClickListener)
        setPressable(hasClickListener)
        setLongClickable(hasLongClickListener)

        h1.u0_2.s(this, if (focusable) 1 else 2)
    }


    @JvmStatic
    fun toDebugString(continuation: yd.d_2): String {
        // ve.g_2 instances use their own toString(). Others print as "<toString>@<hex>".
        return if (continuation is ve.g_2) {
            continuation.toString()
        } else {
            try {
                "${continuation}@${identityHex(continuation)}"
            } catch (e: Throwable) {
                y.g_2.v(e)
            }.let { res ->
                val exception = ud.i_2.a(res)
                (if (exception != null) "${continuation::class.java.name}@${identityHex(continuation)}" else res) as String
            }
        }
    }


    @JvmStatic
    fun getMainHandlerDispatcher(): y.d_2 {
        val instance: y.d_2
        // Created once, on first use, and bound to the main looper.
        if (y.g_2.a != null) {
            instance = y.g_2.a
        } else {
            synchronized(y.g_2::class.java) {
                if (y.g_2.a == null) {
                    y.g_2.a = y.d_2(Handler(Looper.getMainLooper()))
                }
            }
            instance = y.g_2.a
        }
        return instance
    }

}

/*
 * A multi-role holder whose level, latency and depth mean different things depending on kind,
 * which is set by the constructor used. Kind 1 is a complex color: a Shader, or a ColorStateList
 * whose current color is depth. Kind 3 wraps a profile callback, kind 4 chains stack trace
 * filters, kind 6 tracks a JSON path as parallel arrays, and kinds 0 and 2 hold other objects.
 * Each method casts the fields for one role, so calling it on another kind throws
 * ClassCastException. The companion inflate turns a gradient or selector XML resource into a kind
 * 1 instance.
 */
package app.core

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.Xml
import androidx.appcompat.widget.w_2
import androidx.camera.camera2.internal.compat.p_2
import androidx.core.R
import cn.dataeye.android.utils.g_2
import colors.ColorStateLists
import com.bytedance.applog.profile.UserProfileCallback
import crash.TraceTrimmer
import json.PathMarkers
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import profile.ConverterFactory
import results.MethodResult
import serial.Descriptor
import serial.Kinds
import tasks.IndexedAction
import timing.Debounce
import trace.StackTraceFilter
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays

class ColorGradientHolder(
    @JvmField
    public var level: Any?,
    @JvmField
    public var latency: Any?,
    @JvmField
    public var depth: Int,
    // Selects which of the roles of this class the instance plays.
    @JvmField
    public val kind: Int
) : UserProfileCallback, StackTraceFilter {

    /**
     * Profile role: level is the JSON profile, latency is the wrapped callback, and depth is the
     * slot in ConverterFactory's arrays that onSuccess writes.
     */
    public constructor(index: Int, profile: JSONObject, callback: UserProfileCallback) : this(profile, callback, index, 3)

    /**
     * Path role: eight descriptor slots and eight positions, all -1. A depth of -1 means an empty
     * path, so toPathString loops zero times and returns "$".
     */
    public constructor() : this(arrayOfNulls<Any>(8), IntArray(8) { -1 }, -1, 6)

    /**
     * latency starts null and is then replaced with a 150 Debounce around an IndexedAction on this
     * instance.
     */
    public constructor(result: MethodResult) : this(result, null, 0, 2) {
        latency = Debounce.create(150, IndexedAction(this, 20))
    }

    /**
     * Filter chain: depth 1024 is the length limit, and the TraceTrimmer is the last step when the
     * children still leave too many elements.
     */
    public constructor(children: Array<StackTraceFilter>) : this(children, TraceTrimmer(1024, 3), 1024, 4)

    public constructor(statistic: p_2) : this(Any(), statistic, 0, 0)

    override fun filterStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces already within depth are returned unchanged, without running any filter.
        if (elements.size <= depth) {
            return elements
        }
        @Suppress("UNCHECKED_CAST") val filters = level as Array<StackTraceFilter>
        var trimmed = elements
        for (filter in filters) {
            if (trimmed.size <= depth) {
                break
            }
            trimmed = filter.filterStackTrace(elements)
        }
        // Example: with depth 1024 and 2000 elements, if every child still returns more than 1024,
        // the TraceTrimmer trims the last result; otherwise that result is returned as is.
        return if (trimmed.size > depth) (latency as TraceTrimmer).filterStackTrace(trimmed) else trimmed
    }

    fun toPathString(): String {
        // Walks slots 0 to depth. A list Descriptor appends its index in brackets, skipped while
        // the index is -1. Any other Descriptor appends a dot and elementName of its position when
        // that is 0 or more. Any other value except PathMarkers.EMPTY is appended as ['value'].
        // Example: a list at index 2 followed by a descriptor at position 1 gives "$[2]." followed
        // by elementName(1).
        val builder = StringBuilder("\$")
        val count = depth + 1
        for (index in 0 until count) {
            val element = (level as Array<*>)[index]
            if (element is Descriptor) {
                if (element.kind == Kinds.LIST) {
                    if ((latency as IntArray)[index] != -1) {
                        builder.append("[")
                        builder.append((latency as IntArray)[index])
                        builder.append("]")
                    }
                } else {
                    val position = (latency as IntArray)[index]
                    if (position >= 0) {
                        builder.append(".")
                        builder.append(element.elementName(position))
                    }
                }
            } else if (element !== PathMarkers.EMPTY) {
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
        }
        return builder.toString()
    }

    fun isStateful(): Boolean {
        // Only a color without a shader can be stateful, and then only when its ColorStateList
        // says so.
        if ((level as Shader?) == null) {
            val list = latency as ColorStateList?
            if (list != null && list.isStateful) {
                return true
            }
        }
        return false
    }

    fun onStateChanged(state: IntArray): Boolean {
        if (isStateful()) {
            val list = latency as ColorStateList
            val color = list.getColorForState(state, list.defaultColor)
            // depth holds the color currently in use. true is returned only when the new state
            // maps to a different color, and depth is updated to that color.
            if (color != depth) {
                depth = color
                return true
            }
        }
        return false
    }

    fun grow() {
        // Sizes both arrays to twice depth. New level slots are null and new latency slots are 0,
        // not -1. Example: depth 7 gives arrays of length 14.
        val size = depth * 2
        level = Arrays.copyOf(level as Array<*>, size)
        latency = Arrays.copyOf(latency as IntArray, size)
    }

    override fun onFail(deviceId: Int) {
        (latency as UserProfileCallback).onFail(deviceId)
    }

    override fun onSuccess() {
        // Stores the hash of the profile's JSON text and the current time in slot depth, before
        // the wrapped callback is told of success.
        ConverterFactory.profileHashes[depth] = (level as JSONObject).toString().hashCode()
        ConverterFactory.profileTimes[depth] = System.currentTimeMillis()
        (latency as UserProfileCallback).onSuccess()
    }

    override fun toString(): String {
        // Only kind 6 prints its path; every other kind uses the default Object text.
        return when (kind) {
            6 -> toPathString()
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflate(resources: Resources, id: Int, theme: Resources.Theme?): ColorGradientHolder {
            val xml: XmlResourceParser = resources.getXml(id)
            val set: AttributeSet = Xml.asAttributeSet(xml)
            var next: Int
            // Skips ahead to the first START_TAG (2), or stops at END_DOCUMENT (1), which then
            // throws.
            do {
                next = xml.next()
            } while (next != 2 && next != 1)
            if (next != 2) {
                throw XmlPullParserException("No start tag found")
            }
            val name = xml.name
            if (name != "gradient") {
                if (name != "selector") {
                    throw XmlPullParserException(xml.positionDescription + ": unsupported complex color tag " + name)
                }
                val list = ColorStateLists.createFromXml(resources, xml, set, theme)
                // A selector becomes a ColorStateList with no shader, and depth starts at the
                // list's default color.
                return ColorGradientHolder(null, list, list.defaultColor, 1)
            }
            val tagName = xml.name
            if (tagName != "gradient") {
                throw XmlPullParserException(xml.positionDescription + ": invalid gradient color tag " + tagName)
            }
            val array: TypedArray = g_2.P(resources, theme, set, R.styleable.GradientColor)
            val startX = g_2.B(array, xml, "startX", R.styleable.GradientColor_android_startX, 0.0f)
            val startY = g_2.B(array, xml, "startY", R.styleable.GradientColor_android_startY, 0.0f)
            val endX = g_2.B(array, xml, "endX", R.styleable.GradientColor_android_endX, 0.0f)
            val endY = g_2.B(array, xml, "endY", R.styleable.GradientColor_android_endY, 0.0f)
            val centerX = g_2.B(array, xml, "centerX", R.styleable.GradientColor_android_centerX, 0.0f)
            val centerY = g_2.B(array, xml, "centerY", R.styleable.GradientColor_android_centerY, 0.0f)
            val type = g_2.C(array, xml, "type", R.styleable.GradientColor_android_type, 0)
            // Each of the three colors is 0 unless its attribute is present in the XML.
            val startColor = if (!g_2.L(xml, "startColor")) {
                0
            } else {
                array.getColor(R.styleable.GradientColor_android_startColor, 0)
            }
            val hasCenterColor = g_2.L(xml, "centerColor")
            val centerColor = if (!g_2.L(xml, "centerColor")) 0 else array.getColor(R.styleable.GradientColor_android_centerColor, 0)
            val endColor = if (!g_2.L(xml, "endColor")) {
                0
            } else {
                array.getColor(R.styleable.GradientColor_android_endColor, 0)
            }
            val tileMode = g_2.C(array, xml, "tileMode", R.styleable.GradientColor_android_tileMode, 0)
            val radius = g_2.B(array, xml, "gradientRadius", R.styleable.GradientColor_android_gradientRadius, 0.0f)
            array.recycle()
            // Items are read only at the child depth of the gradient tag. The loop ends at
            // END_DOCUMENT or at an END_TAG (3) shallower than that depth.
            val innerDepth = xml.depth + 1
            val offsets = ArrayList<Float>(20)
            val colors = ArrayList<Int>(20)
            while (true) {
                val event = xml.next()
                if (event == 1) {
                    break
                }
                val depth = xml.depth
                if (depth < innerDepth && event == 3) {
                    break
                }
                if (event == 2 && depth <= innerDepth && xml.name == "item") {
                    val itemArray = g_2.P(resources, theme, set, R.styleable.GradientColorItem)
                    val hasColor = itemArray.hasValue(R.styleable.GradientColorItem_android_color)
                    val hasOffset = itemArray.hasValue(R.styleable.GradientColorItem_android_offset)
                    // Every item needs both a color and an offset, or inflation fails.
                    if (!hasColor || !hasOffset) {
                        throw XmlPullParserException(
                            xml.positionDescription +
                                ": <item> tag requires a 'color' attribute and a 'offset' attribute!"
                        )
                    }
                    val color = itemArray.getColor(R.styleable.GradientColorItem_android_color, 0)
                    val offset = itemArray.getFloat(R.styleable.GradientColorItem_android_offset, 0.0f)
                    itemArray.recycle()
                    colors.add(color)
                    offsets.add(offset)
                }
            }
            // Item stops take precedence. With no items, the stops come from the start and end
            // colors, with the center color between them only when the centerColor attribute is
            // present.
            var stops: w_2? = if (colors.size > 0) {
                w_2(colors, offsets)
            } else {
                null
            }
            if (stops == null) {
                stops = if (hasCenterColor) {
                    w_2(startColor, centerColor, endColor)
                } else {
                    w_2(startColor, endColor)
                }
            }
            val shader: Shader
            // type 1 is radial, 2 is sweep, and any other value is linear. tileMode 1 is REPEAT, 2
            // is MIRROR and anything else is CLAMP; the sweep gradient does not use it. A radial
            // gradient without a positive radius is rejected.
            if (type != 1) {
                if (type != 2) {
                    shader = LinearGradient(
                        startX, startY, endX, endY, stops.c as IntArray, stops.d as FloatArray?,
                        if (tileMode != 1) (if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR) else Shader.TileMode.REPEAT
                    )
                } else {
                    shader = SweepGradient(centerX, centerY, stops.c as IntArray, stops.d as FloatArray?)
                }
            } else {
                if (radius <= 0.0f) {
                    throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                }
                shader = RadialGradient(
                    centerX, centerY, radius, stops.c as IntArray, stops.d as FloatArray?,
                    if (tileMode != 1) (if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR) else Shader.TileMode.REPEAT
                )
            }
            // The shader result has no ColorStateList, so isStateful returns false for it.
            return ColorGradientHolder(shader, null, 0, 1)
        }
    }
}

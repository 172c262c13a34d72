/*
 * Maps small integer codes to display names, Android Gravity constants and other integers, and
 * builds strings from prefix, number and suffix pieces. Each mapper is a when over fixed codes.
 * The name lookups fall back to the text "null" for unknown codes, while toAxisIndex, toGravity,
 * toEnumOrdinal, toModeValue and getTimeSourceName throw NullPointerException. matchesGravity
 * builds on toGravity, so it has the same range. The string helpers share no state; the append
 * helpers extend the caller's builder in place and return its whole contents.
 */
package app.stats

import android.view.Gravity
import android.view.ViewGroup
import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest
import java.util.Arrays
import java.util.ServiceConfigurationError

object ConverterUtils
{
    // Codes 1 to 8 give a side name; any other code, including 0, yields the four-letter text
    // "null" rather than a null reference.
    fun getConstraintSideName(constraintSide: Int): String = when (constraintSide)
    {
        1 -> "UNKNOWN"
        2 -> "HORIZONTAL_DIMENSION"
        3 -> "VERTICAL_DIMENSION"
        4 -> "LEFT"
        5 -> "RIGHT"
        6 -> "TOP"
        7 -> "BOTTOM"
        8 -> "BASELINE"
        else -> "null"
    }

    fun getVisibilityStateName(visibilityState: Int): String = when (visibilityState)
    {
        1 -> "PENDING_OPEN"
        2 -> "OPENING"
        3 -> "OPEN"
        4 -> "CLOSING"
        5 -> "CLOSED"
        else -> "null"
    }

    @JvmStatic
    fun matchesGravity(role: Int, gravity: Int): Boolean
    {
        // toGravity throws NullPointerException for roles outside 1 to 8, so this check throws for
        // them too.
        val expected = toGravity(role)
        // Matches if either axis of gravity, or both axes together, equal the role's gravity: LEFT|TOP matches roles 2
        // and 3, and plain LEFT also matches role 1, since its vertical part is NO_GRAVITY.
        return (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == expected ||
                (gravity and Gravity.VERTICAL_GRAVITY_MASK) == expected ||
                (gravity and (Gravity.HORIZONTAL_GRAVITY_MASK or Gravity.VERTICAL_GRAVITY_MASK)) == expected
    }

    // Returns role minus 2 for roles 1 to 12, so role 1 gives -1 and role 12 gives 10; any other
    // role throws NullPointerException.
    fun toAxisIndex(role: Int) = when (role)
    {

        1 -> - 1
        2 -> 0
        3 -> 1
        4 -> 2
        5 -> 3
        6 -> 4
        7 -> 5
        8 -> 6
        9 -> 7
        10 -> 8
        11 -> 9
        12 -> 10
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun toGravity(role: Int) = when (role)
    {
        1 -> Gravity.NO_GRAVITY
        2 -> Gravity.LEFT
        3 -> Gravity.TOP
        4 -> Gravity.RIGHT
        5 -> Gravity.BOTTOM
        6 -> Gravity.CENTER
        7 -> Gravity.CENTER_HORIZONTAL
        8 -> Gravity.CENTER_VERTICAL
        else -> throw NullPointerException()
    }

    // Passes 1 to 4 through unchanged and throws for anything else, so its only effect is a range
    // check.
    fun toEnumOrdinal(access: Int) = when (access)
    {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> throw NullPointerException()
    }

    // The order is not monotonic: role 3 gives 0, role 2 gives 5 and role 1 gives 2.
    fun toModeValue(role: Int) = when (role)
    {
        3 -> 0
        2 -> 5
        1 -> 2
        else -> throw NullPointerException()
    }

    // Unlike most of the name lookups, an unknown code throws here instead of returning "null".
    fun getTimeSourceName(timeSource: Int) = when (timeSource)
    {
        1 -> "BASE"
        2 -> "REALTIME"
        else -> throw NullPointerException()
    }

    fun getDataSourceName(dataSource: Int) = when (dataSource)
    {
        1 -> "SOURCE"
        2 -> "TRANSFORMED"
        3 -> "NONE"
        else -> "null"
    }

    fun getStepName(step: Int) = when (step)
    {
        1 -> "INITIALIZE"
        2 -> "SWITCH_TO_SOURCE_SERVICE"
        3 -> "DECODE_DATA"
        else -> "null"
    }

    fun getStageName(stage: Int) = when (stage)
    {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }

    fun getResultName(result: Int) = when (result)
    {
        1 -> "OK"
        2 -> "TRANSIENT_ERROR"
        3 -> "FATAL_ERROR"
        4 -> "INVALID_PAYLOAD"
        else -> "null"
    }

    // For example, concat3("L", 3, "/") gives "L3/".
    fun concat3(prefix: String,
                level: Int,
                suffix: String) = StringBuilder(prefix).append(level).append(suffix).toString()

    fun concat5(prefix: String,
                level: Int,
                suffix1: String,
                level2: Int,
                suffix2: String) = StringBuilder(prefix).append(level).append(suffix1)
            .append(level2).append(suffix2).toString()

    fun newBuilderWith(prefix: String) = StringBuilder(prefix)
    fun newBuilderWithPair(prefix: String,
                           suffix: String) = StringBuilder(prefix).append(suffix)

    // Mutates the given builder and returns all of its text, so a builder from newBuilderWith("x")
    // with 4 and "y" returns "x4y".
    fun appendIntAndString(builder: StringBuilder,
                           int: Int,
                           string: String) = builder.append(int).append(string).toString()

    fun appendLongAndString(builder: StringBuilder,
                            long: Long,
                            string: String) = builder.append(long).append(string).toString()

    // A null prefix is appended as the text "null".
    fun appendTwoStrings(builder: StringBuilder,
                         prefix: String?,
                         suffix: String) = builder.append(prefix).append(suffix).toString()

    // A Throwable without a message appends the text "null".
    fun appendMessage(
            exception: Throwable, builder: StringBuilder) = builder.append(
            exception.message).toString()
}

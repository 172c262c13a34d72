/*
 * Supplies Activity intent extras as property values. The key comes from the constructor or, when
 * that is null, the property name, and the kind code picks the type the extra is read as. A
 * missing or mistyped extra falls back to the default value, and throws when that is null too. The
 * secondary constructor derives the kind from the default, so a delegate with a null key and
 * default 0L on property "userId" reads a Long extra named "userId" and yields 0L if it is absent.
 */
package app.me.login

import android.app.Activity
import android.os.Parcelable
import com.tv.reelrocket.data.model.FeedBackBean
import kotlin.reflect.KProperty

/** 通用 Intent Extra 委托 */
internal class IntentExtraDelegate(
    private val key: String?,
    private val defaultValue: Any?,
    private val kind: Int,  // 2/6/8/11/13=Int, 5/9=Long, 3=FeedBackBean, 4=List<FeedBackBean>, 其余=String
) : kotlin.jvm.functions.Function2<Activity?, KProperty<*>, Any?> {

    /** Without a kind, the default value's type picks the branch: Int, Long, else String. */
    constructor(key: String?, defaultValue: Any?) : this(key, defaultValue, if (defaultValue is Int) 2 else if (defaultValue is Long) 5 else 0)

    override fun invoke(thisRef: Activity?, property: KProperty<*>): Any? {
        val k = key ?: property.name
        return when (kind) {
            2, 6, 8, 11, 13 -> { // Int
                // Int is not Parcelable, so this check is false and the extra is read with
                // getSerializableExtra; the same holds in the Long, List and String branches,
                // while the FeedBackBean branch depends on that class.
                val value = if (Parcelable::class.java.isAssignableFrom(Int::class.javaObjectType)) {
                    thisRef?.intent?.getParcelableExtra<Parcelable>(k) as? Int
                } else {
                    thisRef?.intent?.getSerializableExtra(k) as? Int
                }
                // An extra of another type becomes null through as?, and a null thisRef also gives
                // null, so both reach the default; a non-null default is returned as it is, even
                // if its type differs from the kind.
                value ?: defaultValue ?: throw NullPointerException(
                    "null cannot be cast to non-null type kotlin.Int"
                )
            }
            5, 9 -> { // Long
                val value = if (Parcelable::class.java.isAssignableFrom(Long::class.javaObjectType)) {
                    thisRef?.intent?.getParcelableExtra<Parcelable>(k) as? Long
                } else {
                    thisRef?.intent?.getSerializableExtra(k) as? Long
                }
                value ?: defaultValue ?: throw NullPointerException(
                    "null cannot be cast to non-null type kotlin.Long"
                )
            }
            3 -> { // FeedBackBean
                val value = if (Parcelable::class.java.isAssignableFrom(FeedBackBean::class.java)) {
                    thisRef?.intent?.getParcelableExtra<Parcelable>(k) as? FeedBackBean
                } else {
                    thisRef?.intent?.getSerializableExtra(k) as? FeedBackBean
                }
                value ?: defaultValue ?: throw NullPointerException(
                    "null cannot be cast to non-null type com.tv.reelrocket.data.model.FeedBackBean"
                )
            }
            4 -> { // List<FeedBackBean>
                val value = if (Parcelable::class.java.isAssignableFrom(List::class.java)) {
                    thisRef?.intent?.getParcelableExtra<Parcelable>(k) as? List<*>
                } else {
                    thisRef?.intent?.getSerializableExtra(k) as? List<*>
                }
                value ?: defaultValue ?: throw NullPointerException(
                    "null cannot be cast to non-null type kotlin.collections.List<com.tv.reelrocket.data.model.FeedBackBean>"
                )
            }
            else -> { // String
                val value = if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
                    thisRef?.intent?.getParcelableExtra<Parcelable>(k) as? String
                } else {
                    thisRef?.intent?.getSerializableExtra(k) as? String
                }
                value ?: defaultValue ?: throw NullPointerException(
                    "null cannot be cast to non-null type kotlin.String"
                )
            }
        }
    }
}

/*
 * Packs thirty unrelated one-argument callbacks into one class and picks one by an integer type.
 * They cover DataStore migration and corruption hooks, a Preferences entry formatter, a view-model
 * initializer, view-tree lookups, request body and query builders, list-row binders, divider setup
 * and text spans. invoke casts its argument for the chosen type and forwards it to one of six
 * helper methods, which branch on type again. The companion holds one shared instance per type,
 * plus typed wrappers for callers that need a block taking a request or a decoration. An instance
 * holds no state besides its type.
 */
package app.store.ui

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Process
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.View
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.brv.DefaultDecoration
import com.drake.spannable.span.ColorSpan
import com.google.android.gms.common.util.ProcessUtils
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.LanguageBean
import com.tv.reelrocket.data.model.QuestionBean
import app.binding.LanguageItemBinding as ItemLanguageBinding
import app.binding.CheckTypeBinding as ItemQuestionSubBinding
import app.binding.AutofitTextBinding as LayoutPreferredItemBinding
import appcontext.AppContextHolder
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import app.prefs.TokenPrefs as AppPrefs
import app.prefs.UserPrefs
import reward.PreferredTypeItem
import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest

/**
 * One-argument callbacks shared across the app; [type] selects which callback [invoke] runs.
 */
class DispatchLambda(val type: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    companion object {
        /**
         * Types 0 to 29 each have exactly one instance here. A new type needs a constant, an
         * invoke branch and a branch in the helper it calls; without that branch it falls into the
         * helper's else case.
         */
        @JvmField val EMPTY_MIGRATIONS = DispatchLambda(0)
        @JvmField val PREFERENCE_ENTRY_TO_STRING = DispatchLambda(1)
        @JvmField val VIEW_MODEL_INITIALIZER = DispatchLambda(2)
        @JvmField val PARENT_VIEW = DispatchLambda(3)
        @JvmField val VIEW_TREE_LIFECYCLE_OWNER = DispatchLambda(4)
        @JvmField val SESSIONS_CORRUPTION_HANDLER = DispatchLambda(5)
        @JvmField val SETTINGS_CORRUPTION_HANDLER = DispatchLambda(6)
        @JvmField val NEW_USER_REWARD_BODY = DispatchLambda(7)
        @JvmField val RECOMMEND_TYPE_1_QUERY = DispatchLambda(8)
        @JvmField val MAIN_TOP_GIFT_REWARD_BODY = DispatchLambda(9)
        @JvmField val MAIN_TOP_GIFT_REWARD_BODY_2 = DispatchLambda(10)
        @JvmField val RECOMMEND_TYPE_3_QUERY = DispatchLambda(11)
        @JvmField val PAGE_QUERY = DispatchLambda(12)
        @JvmField val SHAPE_DIVIDER = DispatchLambda(13)
        @JvmField val LANGUAGE_ITEM_BINDER = DispatchLambda(14)
        @JvmField val PAGE_BODY = DispatchLambda(15)
        @JvmField val QUESTION_ITEM_BINDER = DispatchLambda(16)
        @JvmField val PAGE_BODY_2 = DispatchLambda(17)
        @JvmField val DEVICE_INFO_BODY = DispatchLambda(18)
        @JvmField val NEW_USER_REWARD_BODY_2 = DispatchLambda(19)
        @JvmField val NEW_USER_REWARD_DOUBLE_BODY = DispatchLambda(20)
        @JvmField val PREFERRED_ITEM_BINDER = DispatchLambda(21)
        @JvmField val EXIT_APP_REWARD_BODY = DispatchLambda(22)
        @JvmField val SIGN_DOUBLE_BODY = DispatchLambda(23)
        @JvmField val SIGN_DOUBLE_BODY_2 = DispatchLambda(24)
        @JvmField val YELLOW_SPAN = DispatchLambda(25)
        @JvmField val TASK_10003_BODY = DispatchLambda(26)
        @JvmField val TASK_10001_BODY = DispatchLambda(27)
        @JvmField val SPACING_DIVIDER = DispatchLambda(28)
        @JvmField val PURPLE_SPAN = DispatchLambda(29)

        // The request blocks and dividers under the names their callers use, typed for drake Net's
        // request-block parameters.
        @JvmField val RecommendTypeQuery: (UrlRequest) -> Unit = { RECOMMEND_TYPE_1_QUERY.buildQuery(it) }
        @JvmField val ExitAppRewardPost: (BodyRequest) -> Unit = { EXIT_APP_REWARD_BODY.buildPostBody(it) }
        @JvmField val NewUserDoubleRewardPost: (BodyRequest) -> Unit = { NEW_USER_REWARD_DOUBLE_BODY.buildPostBody(it) }
        @JvmField val TaskPost: (BodyRequest) -> Unit = { TASK_10001_BODY.buildPostBody(it) }
        @JvmField val TaskIdPost: (BodyRequest) -> Unit = { TASK_10003_BODY.buildPostBody(it) }
        /**
         * This wrapper uses type 28, so it sets the 5 dp spacing divider, not the shape_4
         * drawable.
         */
        @JvmField val DividerDecorationAlt: (DefaultDecoration) -> Unit = { SPACING_DIVIDER.configureDivider(it) }
    }

    /**
     * Type 25 returns a single yellow ColorSpan. Every other type, which is 29 in practice,
     * returns a list of a purple ColorSpan and a 14 dp AbsoluteSizeSpan, so callers must accept
     * both shapes.
     */
    fun createSpan(match: MatchResult): Any {
        return when (type) {
            25 -> ColorSpan(Color.parseColor("#F8BC41"))
            else -> listOf(ColorSpan(Color.parseColor("#A090FF")), AbsoluteSizeSpan(14, true))
        }
    }


    /**
     * Type 5 logs under the sessions tag and message, and every other type under the settings
     * ones. Both return empty Preferences instead of rethrowing the exception.
     */
    fun handleCorruption(ex: CorruptionException): Preferences {
        when (type) {
            5 -> {
                // The process name lookup tries Process.myProcessName on API 33 and above. On API
                // 28 to 32 it tries Application.getProcessName, then ProcessUtils if that gives
                // null. Below 28 it goes straight to ProcessUtils. If every lookup gives null, the
                // name stays empty and the message ends in "in .".
                var processName = ""
                val message = StringBuilder("CorruptionException in sessions DataStore in ")
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 33) {
                    processName = Process.myProcessName()
                } else {
                    val name: String? = if (sdk >= 28) Application.getProcessName() else null
                    if (name != null) {
                        processName = name
                    } else {
                        val myProcessName = ProcessUtils.getMyProcessName()
                        if (myProcessName != null) {
                            processName = myProcessName
                        }
                    }
                }
                Log.w("FirebaseSessionsRepo", message.append(processName).append('.').toString(), ex)
                return emptyPreferences()
            }
            else -> {
                var processName = ""
                val message = StringBuilder("CorruptionException in settings DataStore in ")
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 33) {
                    processName = Process.myProcessName()
                } else {
                    val name: String? = if (sdk >= 28) Application.getProcessName() else null
                    if (name != null) {
                        processName = name
                    } else {
                        val myProcessName = ProcessUtils.getMyProcessName()
                        if (myProcessName != null) {
                            processName = myProcessName
                        }
                    }
                }
                Log.w("SessionsSettings", message.append(processName).append('.').toString(), ex)
                return emptyPreferences()
            }
        }
    }

    /**
     * Some types send identical bodies: 7 and 19, 9 and 10, 15 and 17, 23 and 24. Any type without
     * its own branch, 27 among them, goes to the else case and sends taskId 10001.
     */
    fun buildPostBody(request: BodyRequest) {
        when (type) {
            7 -> request.json("scenes" to "NEW_USER_REWARD")
            9 -> request.json("scenes" to "MAIN_TOP_GIFT_REWARD")
            10 -> request.json("scenes" to "MAIN_TOP_GIFT_REWARD")
            // Requests the first page with 50 items.
            15 -> request.json("pageNo" to 1, "pageSize" to 50)
            17 -> request.json("pageNo" to 1, "pageSize" to 50)
            // The gaId defaults to an empty string and sourceType to organic, whether the key is
            // missing or holds null.
            18 -> {
                val gaId = AppPrefs.preferences.getString("app_gaid", "") ?: ""
                val packageName = AppContextHolder.getContext().packageName
                // Preferences are created on first use
                if (UserPrefs.preferences == null) {
                    UserPrefs.preferences = UserPrefs.create()
                }
                val sourceType = UserPrefs.preferences!!.getString("app_user_source", "organic") ?: "organic"
                request.json("gaId" to gaId, "bundleId" to packageName, "sourceType" to sourceType)
            }
            19 -> request.json("scenes" to "NEW_USER_REWARD")
            20 -> request.json("scenes" to "NEW_USER_REWARD_DOUBLE")
            22 -> request.json("scenes" to "EXIT_APP_REWARD")
            23 -> request.json("scenes" to "SIGN_DOUBLE_REEL_ROCKET")
            24 -> request.json("scenes" to "SIGN_DOUBLE_REEL_ROCKET")
            // Here taskId is sent as the number 10003. The else case sends 10001 as a string.
            26 -> request.json("taskId" to 10003)
            else -> request.json("taskId" to "10001")
        }
    }

    /**
     * Types 8 and 11 set recommendType to 1 and 3. Every other type, 12 among them, asks for page
     * 1 with size 200.
     */
    fun buildQuery(request: UrlRequest) {
        when (type) {
            8 -> request.param("recommendType", 1)
            11 -> request.param("recommendType", 3)
            else -> {
                request.param("page", 1)
                request.param("size", 200)
            }
        }
    }

    /**
     * Each branch reads the row model with getModel, so the adapter's item type must match the
     * binder type: LanguageBean for 14, QuestionBean for 16, and PreferredTypeItem for any other
     * type.
     */
    fun bindItem(holder: BindingViewHolder) {
        when (type) {
            14 -> {
                val bean = holder.getModel<LanguageBean>()
                val viewBinding = holder.viewBinding
                val binding: ItemLanguageBinding
                // The binding is created once by reflection and cached on the holder
                if (viewBinding == null) {
                    // bind(View) is a static method, so the reflective call passes null as its
                    // receiver and the row's itemView as the argument.
                    binding = ItemLanguageBinding::class.java.getMethod("bind", View::class.java)
                        .invoke(null, holder.itemView) as ItemLanguageBinding
                    holder.viewBinding = binding
                } else {
                    binding = viewBinding as ItemLanguageBinding
                }
                binding.tvName.text = bean.name
                // Unselected rows use GONE, so the icon takes up no space on them.
                binding.ivSelect.visibility = if (!bean.isSelect) View.GONE else View.VISIBLE
                binding.tvName.isSelected = bean.isSelect
            }
            16 -> {
                val bean = holder.getModel<QuestionBean>()
                val viewBinding = holder.viewBinding
                val binding: ItemQuestionSubBinding
                if (viewBinding == null) {
                    binding = ItemQuestionSubBinding::class.java.getMethod("bind", View::class.java)
                        .invoke(null, holder.itemView) as ItemQuestionSubBinding
                    holder.viewBinding = binding
                } else {
                    binding = viewBinding as ItemQuestionSubBinding
                }
                binding.tvQuestion.text = bean.question
                // The same selected flag is set on the text, the icon and the container, so their
                // selected states change together.
                binding.tvQuestion.isSelected = bean.isSelect
                binding.ivSelect.isSelected = bean.isSelect
                binding.layoutQuestion.isSelected = bean.isSelect
            }
            else -> {
                val item = holder.getModel<PreferredTypeItem>()
                val viewBinding = holder.viewBinding
                val binding: LayoutPreferredItemBinding
                if (viewBinding == null) {
                    binding = LayoutPreferredItemBinding::class.java.getMethod("bind", View::class.java)
                        .invoke(null, holder.itemView) as LayoutPreferredItemBinding
                    holder.viewBinding = binding
                } else {
                    binding = viewBinding as LayoutPreferredItemBinding
                }
                // Category 5 shows the localized "other" label instead of its content
                val text = if (item.category.categoryId == 5L) {
                    holder.context.getString(R.string.preferred_other)
                } else {
                    item.category.content
                }
                binding.tvContent.text = text
                binding.tvContent.isSelected = item.selected
            }
        }
    }

    /**
     * Type 13 uses the shape_4 drawable with endVisible set to false. Every other type, 28 in
     * practice, calls setDivider(5, true) for a 5 dp divider.
     */
    fun configureDivider(divider: DefaultDecoration) {
        when (type) {
            13 -> {
                divider.setDrawable(R.drawable.shape_4)
                divider.endVisible = false
            }
            else -> divider.setDivider(5, true)
        }
    }

    /**
     * Request, binder and divider types return Unit. Type 0 returns an empty list, 1 a string, 2 a
     * view model, 3 and 4 a view or null, 5 and 6 Preferences, and 25 and the else case a span or
     * a span list. An argument of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (type) {
        0 -> {
            // The cast only checks that the argument is a Context, and no migrations are supplied.
            p1 as Context
            emptyList<Any>()
        }
        1 -> {
            // An entry whose key is named lang with value en becomes "  lang = en". The value is
            // printed with its toString.
            val entry = p1 as Map.Entry<*, *>
            "  " + (entry.key as Preferences.Key<*>).name + " = " + entry.value
        }
        2 -> {
            // The CreationExtras are not read, and each call builds a new SavedStateHandlesVM.
            p1 as CreationExtras
            // The view model is internal to lifecycle-viewmodel-savedstate.
            @Suppress("INVISIBLE_REFERENCE")
            androidx.lifecycle.SavedStateHandlesVM()
        }
        3 -> {
            val view = p1 as View
            val parent = view.parent
            // Returns null when the view is detached or its parent is not a View, as with a root
            // view.
            if (parent is View) parent else null
        }
        4 -> {
            val view = p1 as View
            // Only this view's own tag is checked, not its ancestors'. A tag that is missing or is
            // not a LifecycleOwner gives null.
            val tag = view.getTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner)
            if (tag is LifecycleOwner) tag else null
        }
        5 -> handleCorruption(p1 as CorruptionException)
        6 -> handleCorruption(p1 as CorruptionException)
        7 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        8 -> {
            buildQuery(p1 as UrlRequest)
            Unit
        }
        9 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        10 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        11 -> {
            buildQuery(p1 as UrlRequest)
            Unit
        }
        12 -> {
            buildQuery(p1 as UrlRequest)
            Unit
        }
        13 -> {
            configureDivider(p1 as DefaultDecoration)
            Unit
        }
        14 -> {
            bindItem(p1 as BindingViewHolder)
            Unit
        }
        15 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        16 -> {
            bindItem(p1 as BindingViewHolder)
            Unit
        }
        17 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        18 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        19 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        20 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        21 -> {
            bindItem(p1 as BindingViewHolder)
            Unit
        }
        22 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        23 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        24 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        25 -> createSpan(p1 as MatchResult)
        26 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        27 -> {
            buildPostBody(p1 as BodyRequest)
            Unit
        }
        28 -> {
            configureDivider(p1 as DefaultDecoration)
            Unit
        }
        else -> createSpan(p1 as MatchResult)
    }
}

/** Home's second recommend list (recommendType 3), under the name HomeContentLoader imports. */
val RecommendTypeQueryAlt: (UrlRequest) -> Unit = { DispatchLambda.RECOMMEND_TYPE_3_QUERY.buildQuery(it) }

// Row bindings' field names as this file reads them.
private val AppPrefs.preferences get() = prefs
/**
 * These aliases only rename binding fields for the code above. If a field in one of these binding
 * classes is renamed, only its alias here needs to change.
 */
private val ItemLanguageBinding.tvName get() = language
private val ItemLanguageBinding.ivSelect get() = icon
private val ItemQuestionSubBinding.tvQuestion get() = type
private val ItemQuestionSubBinding.ivSelect get() = check
private val ItemQuestionSubBinding.layoutQuestion get() = container
private val LayoutPreferredItemBinding.tvContent get() = contentView
/**
 * category reads the item's data, whose categoryId and content bindItem uses.
 */
private val PreferredTypeItem.category get() = data
private val PreferredTypeItem.selected get() = isSelected

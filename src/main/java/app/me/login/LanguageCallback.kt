/*
 * Drives the language picker as a two-argument callback chosen by kind. Setup, any non-zero kind,
 * maps LanguageBean rows to the item layout, binds them with a shared lambda and registers a
 * kind-0 instance as the row click handler. That handler, for an unselected row, clears every
 * selection, marks the clicked one, stores its code and applies the matching locale. It then sends
 * an event to finish the main activity and posts a follow-up task 1.5 s later.
 */
package app.me.login

import android.os.Handler
import android.os.Looper
import app.dispatch.TaskRunnable
import app.lambdas.SharedLambdas
import app.prefs.TokenPrefs as AppUtils
import com.drake.brv.BindingAdapter
import com.hjq.language.LocaleContract
import com.hjq.language.MultiLanguages
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.FinishMainActivityEvent
import com.tv.reelrocket.data.model.LanguageBean
import com.tv.reelrocket.ui.me.LanguageActivity
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf
import com.drake.channel.sendEvent

/**
 * Kind 0 handles a click on a language item; any other kind sets up the language list.
 */
class LanguageCallback(val activity: LanguageActivity, val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val holder = first as BindingAdapter.BindingViewHolder
                val model = holder.getModel<LanguageBean>()
                // Clicking the language already selected does nothing, so the loading state and
                // locale change are not repeated.
                if (!model.isSelect) {
                    activity.setLoadingVisible(true)
                    for (bean in activity.languages) {
                        bean.isSelect = false
                    }
                    model.isSelect = true
                    AppUtils.setLanguage(model.code)
                    // A code outside the six listed is still stored, but the app locale is left
                    // unchanged.
                    when (model.code) {
                        "zh_hans" -> MultiLanguages.setAppLanguage(
                            activity,
                            LocaleContract.getSimplifiedChineseLocale()
                        )

                        "zh_hant" -> MultiLanguages.setAppLanguage(
                            activity,
                            LocaleContract.getTraditionalChineseLocale()
                        )

                        "vi" -> MultiLanguages.setAppLanguage(activity, LocaleContract.getVietnameseLocale())
                        "th" -> MultiLanguages.setAppLanguage(activity, LocaleContract.getThailandLocale())
                        "in" -> MultiLanguages.setAppLanguage(
                            activity,
                            LocaleContract.getIndonesiaLocale()
                        )

                        "en" -> MultiLanguages.setAppLanguage(activity, LocaleContract.getEnglishLocale())
                    }
                    sendEvent(FinishMainActivityEvent())
                    // The follow-up runs on the main thread 1500 ms later while the loading
                    // indicator stays visible.
                    Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(activity, 23), 1500L)
                }
            }

            else -> {
                val adapter = first as BindingAdapter
                val itemLanguage = R.layout.item_language
                // Interfaces and classes are registered in separate type pools.
                if (Modifier.isInterface(LanguageBean::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<LanguageBean>()] = { itemLanguage }
                } else {
                    adapter.typePool[typeOf<LanguageBean>()] = { itemLanguage }
                }
                adapter.onBind(SharedLambdas.languageItem)
                // Each click on the view with id itemLanguage goes to a new kind-0 callback for
                // the same activity.
                adapter.onClick(R.id.itemLanguage, block = LanguageCallback(activity, 0))
            }
        }
    }
}

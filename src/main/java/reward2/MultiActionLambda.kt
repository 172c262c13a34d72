/*
 * One Function1 class whose integer kind picks which small callback it runs: filling POST bodies
 * for the reward, config and token requests, building text spans for regex matches, styling a list
 * divider, binding episode list items, or storing an ad id config. The companion holds one shared
 * instance per kind, and invoke casts its untyped argument and routes it to the private helper for
 * that kind. Callers must pass the type that kind expects, since any other type fails at the cast;
 * checkInReward, for example, hands its request body to signDoubleScenePost.
 */
package reward2

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.brv.DefaultDecoration
import ads.reward.AdShower
import android.graphics.Color
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import appcontext.AppContextHolder
import com.drake.spannable.span.ColorSpan
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.AdIdConfig
import com.tv.reelrocket.data.model.VideoDetailBean
import app.binding.LockItemBinding as ItemVideoSelectBinding
import app.prefs.AdIdPrefs
import app.prefs.TokenPrefs
import app.prefs.UserPrefs
import com.drake.net.request.BodyRequest

/** `Function1` lambdas selected by [kind]: request parameter builders, span factories, divider and
 *  list item setup, ad id config handling, and serialization helpers. */
class MultiActionLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each field is a single reusable instance, and several kinds behave identically: 0 and 3 send
     * the same sign scene, and 9, 10, 14 and 15 send the same count-down scene.
     */
    companion object {
        @JvmField val signDoubleScenePost = MultiActionLambda(0)
        @JvmField val signDoubleScenePostAlt = MultiActionLambda(3)
        @JvmField val redSpanFirst = MultiActionLambda(4)
        @JvmField val redSpanSecond = MultiActionLambda(5)
        @JvmField val highlightSpanPrimary = MultiActionLambda(1)
        @JvmField val highlightSpanSecondary = MultiActionLambda(2)
        @JvmField val commonParamsPost = MultiActionLambda(6)
        @JvmField val taskListPost = MultiActionLambda(7)
        @JvmField val tokenPost = MultiActionLambda(8)
        @JvmField val detailCountDownPost = MultiActionLambda(9)
        @JvmField val detailCountDownPostAlt = MultiActionLambda(10)
        @JvmField val dividerStyle = MultiActionLambda(11)
        @JvmField val videoSelectBind = MultiActionLambda(12)

        @JvmField val adConfigParse = MultiActionLambda(13)
        @JvmField val detailCountDownPost2 = MultiActionLambda(14)
        @JvmField val detailCountDownPost3 = MultiActionLambda(15)
        @JvmField val nullOrNonzeroCheck = MultiActionLambda(16)

        /** The sign-in day count span (purple, 14dp), under the names the rewards page uses. */
        @JvmField val DAY_COUNT = highlightSpanPrimary

        /** The detail count-down reward bodies, typed as the reward/get and reward/info request blocks. */
        @JvmField val claimConfig: BodyRequest.() -> Unit = { detailCountDownPost2(this) }
        @JvmField val infoConfig: BodyRequest.() -> Unit = { detailCountDownPost3(this) }

    }

    /**
     * Kinds above 16 or below 0 return null, and every body-filling kind returns Unit because
     * postParams returns nothing.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> postParams(arg as BodyRequest)
            1, 2 -> buildSpan(arg as MatchResult)
            3 -> postParams(arg as BodyRequest)
            4, 5 -> buildSpan(arg as MatchResult)
            6 -> postParams(arg as BodyRequest)
            7 -> postParams(arg as BodyRequest)
            8 -> postParams(arg as BodyRequest)
            9 -> postParams(arg as BodyRequest)
            10 -> postParams(arg as BodyRequest)
            11 -> configureDivider(arg as DefaultDecoration)
            12 -> bindItem(arg as BindingViewHolder)
            13 -> adConfigParse(arg as AdIdConfig)
            14 -> postParams(arg as BodyRequest)
            15 -> postParams(arg as BodyRequest)
            // Kind 16 returns true only for a null argument; any non-null value, including zero,
            // gives false.
            16 -> arg == null
            else -> null
        }
    }

    /**
     * The match is not read, so every match gets spans of the same look; kinds 1 and 2 return a
     * list of a colour span and a 14dp size span for the caller to apply together, while the other
     * kinds return a single colour span.
     */
    private fun buildSpan(target: MatchResult): Any? {
        return when (kind) {
            1, 2 -> listOf(
                ColorSpan(Color.parseColor("#FFA090FF")),
                AbsoluteSizeSpan(14, true)
            )
            4 -> ColorSpan(
                Color.parseColor("#E72861")
            )
            else -> ColorSpan(
                Color.parseColor("#E72861")
            )
        }
    }

    /**
     * Each branch writes the request body through json, so the body holds only the pairs given in
     * that branch.
     */
    private fun postParams(requestBuilder: BodyRequest) {
        when (kind) {
            0, 3 -> requestBuilder.json(
                Pair("scenes", "SIGN_DOUBLE_REEL_ROCKET")
            )
            // The device id comes from the token preferences and the bundle id from the
            // application context, so the context holder must be set up before this runs.
            6 -> requestBuilder.json(
                *arrayOf(
                    Pair("uuId", TokenPrefs.prefs.getString("app_gaid", "") ?: ""),
                    Pair("bundleId", AppContextHolder.getContext().packageName),
                )
            )
            7 -> {
                val attrs = arrayOf(
                    "community_manage",
                    "reelrocket_offer_recommend_show_time",
                    "reelrocket_offer_recommend_interval_time",
                    "reelrocket_login_pop_show_count",
                    "reelrocket_login_pop_interval_time",
                    "reelrocket_floating_window",
                    "invitation",
                    "reelrocket_share_config",
                    "reelrocket_video_detail_reward_count_down",
                    "reel_rocket_upload_ad_revenue",
                    "dynamic_configuration_new",
                    "tv_dynamic_ad_id_config",
                    "country",
                    "reel_rocket_country_media_source_test",
                    "tv_dynamic_ad_id_retain_user_config",
                    "dynamic_configuration_retain_user_new",
                    "short_hot_drama_recommend_config",
                    "push_show_upper_limit",
                    "ep_play_ad_config",
                    "native_list_compare_revenue",
                    "inter_ad_list_config_new",
                )
                // All config keys go up as one array under a single keyMarks entry, so adding a
                // config to the request means adding its key to this list.
                requestBuilder.json(
                    *arrayOf(
                        Pair("keyMarks", attrs),
                    )
                )
            }
            // The token is read at call time, so a token saved after this instance was created is
            // still sent.
            8 -> requestBuilder.json(
                *arrayOf(
                    Pair("token", TokenPrefs.getToken()),
                )
            )
            9 -> requestBuilder.json(
                Pair("scenes", "REEL_ROCKET_DETAIL_COUNT_DOWN_REWARD")
            )
            10 -> requestBuilder.json(
                Pair("scenes", "REEL_ROCKET_DETAIL_COUNT_DOWN_REWARD")
            )
            14 -> requestBuilder.json(
                Pair("scenes", "REEL_ROCKET_DETAIL_COUNT_DOWN_REWARD")
            )
            15 -> requestBuilder.json(
                Pair("scenes", "REEL_ROCKET_DETAIL_COUNT_DOWN_REWARD")
            )
            else -> requestBuilder.json(
                Pair("scenes", "REEL_ROCKET_DETAIL_COUNT_DOWN_REWARD")
            )
        }
    }

    /**
     * The divider also shows before the first and after the last item because both start and end
     * visibility are switched on.
     */
    private fun configureDivider(divider: DefaultDecoration) {
        divider.setDrawable(R.drawable.divider_select_video)
        divider.setDivider(1)
        divider.startVisible = true
        divider.endVisible = true
    }

    /**
     * These properties give the binding's fields the names bindItem uses.
     */
    private val ItemVideoSelectBinding.tvIndex get() = index
    private val ItemVideoSelectBinding.ivLock get() = lock
    private val ItemVideoSelectBinding.ivPlaying get() = playingAnimation

    /**
     * The binding is stored on the holder at first bind, so the reflective bind lookup runs once
     * per holder and later binds reuse it.
     */
    private fun bindItem(holder: BindingViewHolder) {
        val data = holder.getModel<VideoDetailBean>()
        val cached = holder.viewBinding
        val binding: ItemVideoSelectBinding
        if (cached == null) {
            // The binding is created once through the binding class's static factory, looked up by name.
            val bound = ItemVideoSelectBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, holder.itemView)
                ?: throw NullPointerException("null cannot be cast to non-null type com.tv.reelrocket.databinding.ItemVideoSelectBinding")
            binding = bound as ItemVideoSelectBinding
            holder.viewBinding = binding
        } else {
            binding = cached as ItemVideoSelectBinding
        }
        binding.tvIndex.text = data.index.toString()
        // An episode past the free count shows the lock; for example, with freeEpisodes 5, episode
        // 6 shows the lock and episode 5 does not.
        if (data.index > data.freeEpisodes) {
            binding.tvIndex.visibility = View.GONE
            binding.ivLock.visibility = View.VISIBLE
        } else {
            binding.tvIndex.visibility = View.VISIBLE
            binding.ivLock.visibility = View.GONE
        }
        // The index number is shown only for an unselected free episode, and a selected episode
        // shows the playing animation instead; for example, with freeEpisodes 5, a selected
        // episode 3 shows the animation and hides its index.
        binding.tvIndex.visibility = if (!data.isSelect && data.index <= data.freeEpisodes) View.VISIBLE else View.GONE
        binding.ivPlaying.visibility = if (!data.isSelect) View.GONE else View.VISIBLE
    }

    /**
     * Only new users take the incoming config, and it is saved and the ad placements rebuilt only
     * when its version differs from the stored one; with no stored config, the version is compared
     * as empty, so a config that has a version is saved.
     */
    private fun adConfigParse(adIdConfig: AdIdConfig) {
        if (UserPrefs.isNewUser()) {
            val oldConfig = AdIdPrefs.getAdIdConfig()
            if (!TextUtils.equals(oldConfig?.version ?: "", adIdConfig.version)) {
                AdIdPrefs.saveAdIdConfig(adIdConfig)
                AdShower.initAdPlacements()
            }
        }
    }
}

/*
 * Runs the session start in one Net scope: initialization only while the app's flag is unset, then
 * the remote config and the dynamic config, in that order; any failure lands in the catch.
 */
package app.session

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drake.net.utils.scopeNetLife
import com.tv.reelrocket.ReelRocketAPP
import app.api.DynamicConfigLoader

/**
 * The splash screen's session start: the token check or a guest login with user info and the SDK
 * type (SessionInitializer, AppLaunchLoader), then the remote config (RemoteConfigApplier).
 * [networkError] turns true when there is no connection or a request of the start fails.
 */
class SessionViewModel : ViewModel() {
    val networkError = MutableLiveData<Boolean>()

    fun requestData() {
        loadConfig()
    }

    /** Also the network error pop's retry: the session start runs again until it has succeeded. */
    fun loadConfig() {
        scopeNetLife {
            // Skipped once the app is initialized, so a retry after a config failure goes straight
            // to the config steps.
            if (!ReelRocketAPP.isInitialized) {
                SessionInitializer(this@SessionViewModel)
            }
            RemoteConfigApplier.apply(this)
            with(DynamicConfigLoader) { loadDynamicConfig() }
        }.catch { networkError.value = true }
    }
}

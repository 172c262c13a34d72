/*
 * Once the short-play SDK finishes initializing, successfully or not, turns on its
 * eligible-audience setting for recommendations.
 */
package app.api

import com.bytedance.sdk.shortplay.api.PSSDK

class SdkInitListener : PSSDK.PSSDKInitListener {
    override fun onInitFinished(success: Boolean, info: PSSDK.ErrorInfo?) {
        //设置是否允许字节 SDK 获取相关信息帮助更精准的推荐短剧。
        PSSDK.setEligibleAudience(true)
    }
}

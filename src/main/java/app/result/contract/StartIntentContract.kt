/*
 * Passes the caller's Intent through unchanged and wraps the returned code and optional Intent in
 * an ActivityResult, keeping the null synchronous-result default.
 */
package app.result.contract

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult

class StartIntentContract : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}

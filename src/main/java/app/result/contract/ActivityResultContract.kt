/*
 * Defines a typed contract: createIntent builds the Intent to launch from an input, parseResult
 * turns the returned code and Intent into output, and getSynchronousResult defaults to null.
 */
package app.result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

abstract class ActivityResultContract<I, O> {

    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        return null
    }

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}

/*
 * Holds a query string and a kind code and acts as a one-argument function. Kinds 0 and 1 fill a
 * JSON request body; any other kind puts the query in front of a string argument.
 */
package app.api

import kotlin.jvm.internal.Lambda
import java.util.concurrent.TimeUnit
import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest

// kind selects which request setup this function performs
class RequestConfigurer(@JvmField val query: String?, @JvmField val kind: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    fun applyParams(builder: BodyRequest) {
        // Kind 0 sends the query as an invitation code with invite type 3; every other kind sends
        // it as attribution info.
        when (this.kind) {
            0 -> {
                builder.json(
                    Pair("invitationCode", this.query),
                    Pair("inviteType", 3)
                )
                return
            }

            else -> {
                builder.json(Pair("attributionInfo", this.query))
                return
            }
        }
    }

    override fun invoke(param: Any?): Any? {
        return when (this.kind) {
            0 -> {
                applyParams(param as BodyRequest)
                Unit
            }

            1 -> {
                applyParams(param as BodyRequest)
                Unit
            }

            else -> this.query + (param as String)
        }
    }
}

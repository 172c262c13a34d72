/*
 * A LinkMovementMethod subclass with a static, settable shared slot that stays null until a caller
 * assigns it.
 */
package textlink

import android.text.method.LinkMovementMethod

/** The link movement method the login screen's agreement text uses, one shared instance. */
class LinkMovementMethodExt : LinkMovementMethod() {
    companion object {
        @JvmStatic
        var instance: LinkMovementMethodExt? = null
    }
}

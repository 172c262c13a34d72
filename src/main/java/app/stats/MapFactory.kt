/*
 * Supplies a new, empty, insertion-ordered LinkedHashMap on every call.
 */
package app.stats

object MapFactory : Function0<Any?> {
    override fun invoke(): Any? {
        return LinkedHashMap<Any, Any>()
    }
}

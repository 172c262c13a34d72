/*
 * Turns vararg permission names into the list PermissionChecker takes, callable statically from
 * Java.
 */
package permission

/** Permission names as a list, for [PermissionChecker]. */
object PermissionArrays {
    @JvmStatic
    fun asList(vararg permissions: String): List<String> = permissions.toList()
}

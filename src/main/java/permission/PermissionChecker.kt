/*
 * Returns true only if each listed permission is granted; an empty list gives true, as all holds
 * for nothing.
 */
package permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Runtime-permission check for the app's callers: true when every permission is granted. */
object PermissionChecker {
    @JvmStatic
    fun hasPermissions(context: Context, permissions: List<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}

/*
 * Constants only; the enum attaches no data or behaviour to them.
 */
package ad.scene

/** MAX is the platform of every ad unit; the others name the native layout set a placement uses. */
enum class AdMediation {
    MAX,
    DEFAULT,
    FULL_SCREEN,
    BACKUP_NETWORK,
}

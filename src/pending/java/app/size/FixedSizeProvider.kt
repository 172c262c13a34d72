/*
 * Resolves every request to Size2.ORIGINAL, and since the size never differs, any two instances
 * compare equal.
 */
package app.size

class FixedSizeProvider : SizeResolver {
    @JvmField
    val size: Size2 = Size2.ORIGINAL

    override suspend fun resolveSize(): Any = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeProvider && size == other.size
    }

    override fun hashCode(): Int = size.hashCode()
}

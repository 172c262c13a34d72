/*
 * Pairs a width and a height, with equality and hashing coming from the data class.
 */
package app.size

import app.api.ConverterProvider

data class Size2(
    @JvmField val width: ConverterProvider,
    @JvmField val height: ConverterProvider
) {
    /**
     * Prints as "Size(...)" in place of the default data-class name.
     */
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        @JvmField
        val ORIGINAL = Size2(SizeConstants.DEFAULT, SizeConstants.DEFAULT)
    }
}

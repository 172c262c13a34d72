/*
 * Returns value from a two-argument function and ignores both arguments. Every branch of the when
 * on kind, including else, yields the same value, so kind never changes the result.
 */
package ads.reward

class ConstantIntLambda(val value: Int, val kind: Int): Function2<Any, Int, Int> {

    /**
     * p1 and p2 are unused, so any Any and Int give the same result.
     */
    override fun invoke(p1: Any, p2: Int): Int {
        return when (kind) {
            0 -> {value}
            1 -> {value}
            2 -> {value}
            3 -> {value}
            4 -> {value}
            5 -> {value}
            6 -> {value}
            7 -> {value}
            8 -> {value}
            9 -> {value}
            10 -> {value}
            11 -> {value}
            12 -> {value}
            13 -> {value}
            14 -> {value}
            15 -> {value}
            16 -> {value}
            17 -> {value}
            18 -> {value}
            19 -> {value}
            20 -> {value}
            21 -> {value}
            22 -> {value}
            23 -> {value}
            24 -> {value}
            25 -> {value}
            26 -> {value}
            27 -> {value}
            28 -> {value}
            else -> {value}
        }
    }
}

package app.almebex

object InlineTypeChecker {

    val almeBex: Set<af.g_2> = setOf(
        cf.y1_2.b, cf.b2_2.b, cf.v1_2.b, cf.e2_2.b
    )

    /**
     * Both checks must pass: the type has to be inline and also be one of the four entries in
     * almeBex.
     */
    fun isInlineType(type: af.g_2): Boolean {
        // inline class부터 체크
        if (!type.isInline) return false

        return almeBex.contains(type)
    }
}

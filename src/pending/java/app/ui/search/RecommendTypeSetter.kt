package app.ui.search

import kotlin.jvm.internal.Lambda
import url.UrlParamBuilder

//  add the recommendType query param
class RecommendTypeSetter(private val recommendType: Int,private val type : Int) : Lambda<Unit>(1),
    Function1<UrlParamBuilder, Unit> {
    override fun invoke(p1: UrlParamBuilder) {
        // Both branches do the same thing, so type never changes the output.
        when(type){
            0->{
                applyRecommendType(p1)
            }
            else -> {
                applyRecommendType(p1)
            }

        }

    }

    private fun applyRecommendType(d: UrlParamBuilder) {
        // For example, a recommendType of 2 adds recommendType with the value 2.
        d.appendNumberParam("recommendType", recommendType)
    }
}

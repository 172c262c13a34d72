/*
 * Adds recommendType as a query parameter to the request it is given; both branches on type call
 * the same method, so type does not change the result.
 */
package app.ui.search

import kotlin.jvm.internal.Lambda
import com.drake.net.request.UrlRequest

//  add the recommendType query param
class RecommendTypeSetter(private val recommendType: Int,private val type : Int) : Lambda<Unit>(1),
    Function1<UrlRequest, Unit> {
    override fun invoke(p1: UrlRequest) {
        when(type){
            0->{
                applyRecommendType(p1)
            }
            else -> {
                applyRecommendType(p1)
            }

        }

    }

    private fun applyRecommendType(d: UrlRequest) {
        d.param("recommendType", recommendType)
    }
}

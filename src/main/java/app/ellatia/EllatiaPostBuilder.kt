/*
 * Request-body builder: passed where a BodyRequest configuration lambda is expected, it writes
 * ellatiaId, whichEpisode and sdkType into the request as one JSON object.
 */
package app.ellatia

import com.drake.net.request.BodyRequest

class EllatiaPostBuilder(private val ellatiaId: Long, private val whichEpisode: Int,private val sdkType: Int,private val type:Int) :
    (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        // Both branches write the same three fields, so the body does not change with type.
        when (type){
            0->{
                request.json(
                    "ellatiaId" to ellatiaId,
                    "whichEpisode" to whichEpisode, "sdkType" to sdkType
                )
            }
            else->{
                request.json(
                    "ellatiaId" to ellatiaId,
                    "whichEpisode" to whichEpisode, "sdkType" to sdkType
                )
            }
        }
    }
}

/*
 * Flattens a MAX ad into MaxAdInfo for reporting. A null format, network name or revenue precision
 * becomes an empty string, while placement stays nullable.
 */
package ad.parser

import com.applovin.mediation.MaxAd

/** What the reports need of a loaded MAX ad. */
data class MaxAdInfo(
    val adUnitId: String,
    val format: String,
    val networkName: String,
    val placement: String?,
    val revenue: Double,
    val revenuePrecision: String,
)

object AdInfoParser {
    fun parse(ad: MaxAd): MaxAdInfo = MaxAdInfo(
        ad.adUnitId,
        ad.format?.label ?: "",
        ad.networkName ?: "",
        ad.placement,
        ad.revenue,
        ad.revenuePrecision ?: "",
    )
}

/*
 * Turns the tag sheet's current selection into a body block for a JSON request.
 */
package blocks

import com.drake.net.request.BodyRequest
import reward.DramaTagSheet

/** The add-tag request body: the picked tags' ids under categoryIds. */
fun tagRequestBlock(sheet: DramaTagSheet): BodyRequest.() -> Unit {
    // The ids are read now, so selection changes made later don't reach the returned block.
    val ids = sheet.items.filter { it.isSelected }.map { it.data.categoryId }
    return { json("categoryIds" to ids) }
}

/*
 * Sends the tag-add POST request built from the sheet on the IO dispatcher, suspends until it
 * finishes and discards its empty result.
 */
package reward

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import blocks.tagRequestBlock

suspend fun CoroutineScope.addTag(host: DramaTagSheet) {
    val block = tagRequestBlock(host)
    val requestTag = async(Dispatchers.IO + SupervisorJob()) {
            requestVoid("ellatia/user/add/tag", null, block)
        }
    requestTag.await()
}

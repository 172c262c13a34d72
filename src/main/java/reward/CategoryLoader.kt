/*
 * Fetches the category list off the main thread and logs its first entry and its size. It then
 * replaces the sheet's items with wrapped entries, rebinds the list adapter and refreshes the
 * selection count.
 */
package reward

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import logging.AppLogger
import com.drake.brv.utils.bindingAdapter
import reward.videoCategoryListRequest as requestCategoryList

suspend fun CoroutineScope.loadCategories(sheet: DramaTagSheet) {
    // 获取分类数据
    val resultCategoryData = async(Dispatchers.IO + SupervisorJob()) {
            requestCategoryList("ellatia/category/tag", null, null)
        }.await()
    AppLogger.log("resultCategoryData 0 = ${resultCategoryData.firstOrNull()}", "PreferredTypePop")
    AppLogger.log("resultCategoryData size = ${resultCategoryData.size}", "PreferredTypePop")

    // Clearing first means a repeated load replaces the items rather than appending to them.
    sheet.items.clear()
    sheet.items.addAll(resultCategoryData.map { PreferredTypeItem(it) })

    sheet.binding.recyclerView.bindingAdapter.models = sheet.items
    DramaTagSheet.updateCount(sheet)

}

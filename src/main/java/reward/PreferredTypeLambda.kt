/*
 * One callable class serves two roles picked by type: with 0 it handles a tap on a preferred-type
 * row, and otherwise it configures a BindingAdapter for those rows. The configuring instance
 * registers the row layout, the binder and a click handler. That handler is a new instance with
 * type 0, so taps on the row's content view go through branch 0.
 */
package reward

import com.tv.reelrocket.R
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf
import app.store.ui.DispatchLambda
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder

// region 喜好分类视图约束
internal class PreferredTypeLambda(
    private val host: DramaTagSheet,
    private val type: Int,
) : (Any, Any) -> Unit {
    override fun invoke(p1: Any, p2: Any) {
        when(type) {
            0 -> {
                val holder = p1 as BindingViewHolder
                val item = holder.getModel() as PreferredTypeItem
                // Toggles the selection, redraws only that row by its position in host.items, and
                // recounts the selected items.
                item.isSelected = !item.isSelected
                host.binding.recyclerView.adapter?.notifyItemChanged(host.items.indexOf(item))
                DramaTagSheet.updateCount(host)
            }
            else -> {
                val adapter = p1 as BindingAdapter
                val layoutId = R.layout.layout_preferred_item
                // 接口类型与普通类型分别登记布局
                if (Modifier.isInterface(PreferredTypeItem::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<PreferredTypeItem>()] = { layoutId }
                } else {
                    adapter.typePool[typeOf<PreferredTypeItem>()] = { layoutId }
                }
                adapter.onBind { DispatchLambda.PREFERRED_ITEM_BINDER(this) }
                adapter.onClick(R.id.tv_content, block = PreferredTypeLambda(host, 0))
            }
        }
    }

}

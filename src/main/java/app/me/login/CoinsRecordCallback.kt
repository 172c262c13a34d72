/*
 * Serves the coin record page as a one-argument callback whose kind picks the role. Kind 0
 * receives the refresh layout and runs a CoinsRecordLoader inside that layout's coroutine scope.
 * Any other kind fills one list row from its PointRecordBean, reusing the view binding cached on
 * the view holder.
 */
package app.me.login

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.drake.net.utils.scope
import com.tv.reelrocket.R
import com.tv.reelrocket.data.model.PointRecordBean
import com.tv.reelrocket.databinding.ItemCoinsRecordBinding
import com.tv.reelrocket.ui.me.CoinsRecordActivity
import java.util.Date

/**
 * Kind 0 handles the refresh of the page; any other kind binds one coin record item.
 */
class CoinsRecordCallback(val activity: CoinsRecordActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (kind) {
            0 -> {
                val refresh = target as PageRefreshLayout

                // 下拉刷新监听回调
                refresh.scope {
                    // The layout's scope ties the request to the refresh, and the loader switches
                    // the page between empty and content.
                    CoinsRecordLoader(activity).loadData(this)
                }
            }

            else -> {
                val holder = target as BindingAdapter.BindingViewHolder
                val bean = holder.getModel<PointRecordBean>()
                val cached = holder.viewBinding
                val binding: ItemCoinsRecordBinding
                // The first bind of a holder creates the binding and caches it on the holder, so
                // later rebinds of a recycled row skip the reflective lookup.
                if (cached == null) {
                    // The binding's static bind method is looked up by name.
                    binding = ItemCoinsRecordBinding::class.java.getMethod("bind", View::class.java)
                        .invoke(null, holder.itemView) as ItemCoinsRecordBinding
                    holder.viewBinding = binding
                } else {
                    binding = cached as ItemCoinsRecordBinding
                }
                binding.descriptionText.text = bean.description
                // createTime is taken as epoch milliseconds and formatted with the activity's date
                // format.
                binding.timeText.text = activity.dateFormat.format(Date(bean.createTime.toLong()))
                val valueText: TextView = binding.valueText
                // Positive values go through the "add" string in one color; zero and negatives
                // show the bare number in another, so -20 is shown as "-20".
                if (bean.changeValue > 0) {
                    valueText.text = activity.getString(R.string.add, bean.changeValue.toString())
                    valueText.setTextColor(Color.parseColor("#FF44D300"))
                } else {
                    valueText.text = bean.changeValue.toString()
                    valueText.setTextColor(Color.parseColor("#FF00C2FF"))
                }
            }
        }
    }
}

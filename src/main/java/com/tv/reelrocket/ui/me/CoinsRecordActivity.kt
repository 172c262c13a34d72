/*
 * Shows the user's coin records as a paged, pull-to-refresh list. inflateBinding builds the view
 * binding by hand. initView wires the back button and sets up the list with one row type,
 * PointRecordBean rendered by item_coins_record, bound by a CoinsRecordCallback. initListeners
 * installs a second CoinsRecordCallback as the refresh handler and then starts loading. initData
 * does nothing.
 */
package com.tv.reelrocket.ui.me

import androidx.viewbinding.ViewBindings

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import app.binding.PageRefreshBinding
import com.drake.brv.PageRefreshLayout
import com.hjq.language.MultiLanguages
import com.tv.reelrocket.R
import com.tv.reelrocket.ui.base.BaseActivity
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import java.text.SimpleDateFormat
import app.me.login.CoinsRecordCallback
import com.tv.reelrocket.data.model.PointRecordBean

class CoinsRecordActivity : BaseActivity<PageRefreshBinding>() {

    /**
     * Minute-precision pattern using the locale of the app's selected language. That locale is
     * read once, when the activity is constructed, so a later language change does not reach this
     * formatter.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", MultiLanguages.getAppLanguage(AppContextHolder.getContext()))

    // Binds the required views; reports the first missing one by its resource name.
    override fun inflateBinding(): PageRefreshBinding {
        val view = layoutInflater.inflate(R.layout.activity_coins_record, null, false)
        // id is reassigned before each lookup, so when a check fails it still holds the missing
        // view's id for the error below. tvTitle is only checked for presence and is not stored in
        // the binding.
        var id = R.id.ivBack
        val ivBack = ViewBindings.findChildViewById(view, id) as ImageView?
        if (ivBack != null) {
            id = R.id.page
            val page = ViewBindings.findChildViewById(view, id) as PageRefreshLayout?
            if (page != null) {
                id = R.id.recycler
                val recycler = ViewBindings.findChildViewById(view, id) as RecyclerView?
                if (recycler != null) {
                    id = R.id.tvTitle
                    if (ViewBindings.findChildViewById(view, id) as TextView? != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return PageRefreshBinding(view as ConstraintLayout, ivBack, page, recycler)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        mBinding.imageView.setOnClickListener { finish() }
        mBinding.recyclerView.apply {
            divider { }
            setup { addType<PointRecordBean>(R.layout.item_coins_record) }
            bindingAdapter.onBind(CoinsRecordCallback(this@CoinsRecordActivity, 1))
        }
    }

    override fun initListeners() {
        mBinding.refreshLayout.apply {
            // The refresh handler is set before showLoading because, in BRV, showLoading shows the
            // loading state and fires that handler to load the first page.
            onRefresh(CoinsRecordCallback(this@CoinsRecordActivity, 0))
            showLoading()
        }
    }

    override fun initData() {

    }

}

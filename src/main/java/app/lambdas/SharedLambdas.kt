package app.lambdas

import app.store.ui.DispatchLambda
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.net.request.UrlRequest

/** The shared request blocks and row binders of the Me screens, under the names they are used by. */
object SharedLambdas {
    /** Coin history query: page 1 of up to 200 records. */
    val pointRecordRequest: (UrlRequest) -> Unit = { DispatchLambda.PAGE_QUERY(it) }

    /** Binds an item_language row. */
    val languageItem: BindingViewHolder.() -> Unit = { DispatchLambda.LANGUAGE_ITEM_BINDER(this) }
}

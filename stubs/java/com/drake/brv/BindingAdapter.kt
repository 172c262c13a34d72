// Stand-in for drake BRV (com.drake.brv) written for this app: only the members the app calls, done on
// RecyclerView.Adapter. An item type is the layout id its model class maps to.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.common.DebounceClickListener
import java.lang.reflect.Modifier
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model type to layout id, for classes. */
    val typePool = mutableMapOf<KType, Any.(Int) -> Int>()

    /** Model type to layout id, for interfaces: a model implementing one takes its layout. */
    val interfacePool = mutableMapOf<KType, Any.(Int) -> Int>()

    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onCreate: (BindingViewHolder.(viewType: Int) -> Unit)? = null
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(viewId: Int) -> Unit>()

    /** Rows of models M use [layout]. */
    inline fun <reified M> addType(@LayoutRes layout: Int) {
        if (Modifier.isInterface(M::class.java.modifiers)) {
            interfacePool[typeOf<M>()] = { layout }
        } else {
            typePool[typeOf<M>()] = { layout }
        }
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onCreate(block: BindingViewHolder.(viewType: Int) -> Unit) {
        onCreate = block
    }

    /** Clicks (at most one each 500 ms) on the views [id] of a row, or on the row itself. */
    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block
    }

    /** The rows' models. A list passed in is kept, not copied, so changes to it show after a notify. */
    var models: List<Any?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Rows after the models. */
    var footers: List<Any?> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val modelCount: Int get() = models?.size ?: 0

    override fun getItemCount(): Int = modelCount + footers.size

    @PublishedApi
    internal fun modelAt(position: Int): Any? =
        if (position < modelCount) models!![position] else footers.getOrNull(position - modelCount)

    /** The model of row [position], or null when there is none of type M. */
    inline fun <reified M> getModelOrNull(position: Int): M? =
        if (position in 0 until itemCount) modelAt(position) as? M else null

    override fun getItemViewType(position: Int): Int {
        val model = modelAt(position) ?: throw IllegalStateException("Row $position has a null model")
        val modelClass = model.javaClass
        typePool.entries.firstOrNull { (it.key.classifier as? KClass<*>)?.java == modelClass }
            ?.let { return it.value.invoke(model, position) }
        interfacePool.entries.firstOrNull { (it.key.classifier as? KClass<*>)?.java?.isInstance(model) == true }
            ?.let { return it.value.invoke(model, position) }
        throw IllegalStateException("No layout for ${modelClass.name}: call addType<${modelClass.simpleName}>(layout)")
    }

    private val itemViewTypeField = RecyclerView.ViewHolder::class.java.getDeclaredField("mItemViewType").apply { isAccessible = true }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        // As the library does, the view type is set before onCreate runs, so its blocks can read itemViewType.
        itemViewTypeField.setInt(holder, viewType)
        onCreate?.invoke(holder, viewType)
        for ((id, block) in clickListeners) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener(
                DebounceClickListener(500, TimeUnit.MILLISECONDS) { block(holder, it.id) }
            )
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = modelAt(position)
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @PublishedApi
        internal var _data: Any? = null

        val context: Context = itemView.context

        /** The row's binding, made by the first [getBinding] call. */
        var viewBinding: ViewBinding? = null

        /** This row's model. */
        @Suppress("UNCHECKED_CAST")
        inline fun <reified M> getModel(): M = _data as M

        /** The row's view binding B, made with B.bind(itemView) on first use. */
        inline fun <reified B : ViewBinding> getBinding(): B {
            viewBinding?.let { return it as B }
            val binding = B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            viewBinding = binding
            return binding
        }
    }
}

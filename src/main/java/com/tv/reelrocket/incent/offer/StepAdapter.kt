package com.tv.reelrocket.incent.offer

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tv.reelrocket.R
import com.tv.reelrocket.incent.model.StepBean

/** The steps of an offer: name, description and coins of each; a tap reports the step's position. */
class StepAdapter : RecyclerView.Adapter<StepAdapter.StepHolder>() {
    val data = ArrayList<StepBean>()
    private var itemClick: ((StepAdapter, View, Int) -> Unit)? = null

    class StepHolder(val root: LinearLayout, val name: TextView, val desc: TextView, val coins: TextView) :
        RecyclerView.ViewHolder(root)

    fun setList(list: Collection<StepBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (StepAdapter, View, Int) -> Unit) {
        itemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepHolder {
        val context = parent.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        root.setPadding(24, 16, 24, 16)
        val texts = List(3) { TextView(context).also { root.addView(it) } }
        texts.forEach { it.setTextColor(ContextCompat.getColor(context, R.color.text_color)) }
        return StepHolder(root, texts[0], texts[1], texts[2])
    }

    override fun onBindViewHolder(holder: StepHolder, position: Int) {
        val step = data[position]
        holder.name.text = step.stepName
        holder.desc.text = step.stepDesc
        holder.coins.text = holder.root.context.getString(R.string.add, step.points.toString())
        holder.root.isSelected = step.stepStatus == 1
        holder.root.setOnClickListener { itemClick?.invoke(this, it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = data.size
}

/*
 * Binds the picked pictures from data and puts an add cell at position data.size;
 * itemClickListener gets both picture taps and add-cell taps. Deleting removes from data itself,
 * so the caller's list changes too.
 */
package imageadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.tv.reelrocket.R

/**
 * The upload screen's picture grid: the picked pictures ([data]), each with a delete mark, then an
 * "add" cell while fewer than [selectMax] are picked. In review (step status 3) it only shows them.
 */
class UploadImageAdapter(context: Context, val data: ArrayList<LocalMedia>, private val stepStatus: Int) :
    RecyclerView.Adapter<UploadImageAdapter.Holder>() {
    /**
     * Zero until the caller sets it, and at zero the add cell never shows.
     */
    var selectMax = 0
    var itemClickListener: OnItemClickListener? = null
    private val inflater = LayoutInflater.from(context)

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun openPicture()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.ivSelectImage)!!
        val add: View = view.findViewById<View>(R.id.emptyLayout)!!
        val delete: View = view.findViewById<View>(R.id.ivDelete)!!
    }

    /**
     * Example: selectMax 3 with 2 pictures gives 3 items, the third being the add cell; 3
     * pictures, or review, give just the pictures.
     */
    override fun getItemCount() = if (stepStatus != 3 && data.size < selectMax) data.size + 1 else data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.item_feedback_upload_image, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Both branches set both visibilities because holders are recycled between picture rows
        // and the add row.
        if (position == data.size) {
            holder.image.setImageResource(R.drawable.icon_upload_image_bg)
            holder.add.visibility = View.VISIBLE
            holder.delete.visibility = View.GONE
            holder.itemView.setOnClickListener { itemClickListener?.openPicture() }
            return
        }
        Glide.with(holder.image).load(data[position].availablePath).into(holder.image)
        holder.add.visibility = View.GONE
        holder.delete.visibility = if (stepStatus == 3) View.GONE else View.VISIBLE
        holder.delete.setOnClickListener {
            // The position is read at click time because the bound one goes stale after removals;
            // NO_POSITION means the row is mid-update, so the tap is ignored.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            data.removeAt(pos)
            // A full refresh, so the add cell comes back once the count drops below selectMax.
            notifyDataSetChanged()
        }
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(it, holder.bindingAdapterPosition) }
    }
}

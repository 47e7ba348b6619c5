/*
 * Shows a grid whose first cell is an add button and whose other cells are picked images or
 * videos, each with a selection counter. Selection state lives in the ImagePickerManager: binding
 * asks it for each image's index, and counter taps ask it to vet and record the change. Cell
 * clicks go to the two optional callbacks, with image indices shifted back by one.
 */
package com.melvoza.greasy.ui.dynamic.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.ui.dynamic.activity.ImagePickerManager
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.TimeUtil

class PostEventImageGridAdapter(val activity: ImagePickerManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var images: List<GLImage> = ArrayList()
    var onItemClickListener: ((position: Int, image: GLImage) -> Unit)? = null
    var onAddClickListener: (() -> Unit)? = null

    /**
     * Passing the same list instance returns early, so a list changed in place is not redrawn by
     * this call; null is stored as an empty list.
     */
    fun setImages(images: List<GLImage>?) {
        if (images === this.images) {
            return
        }
        this.images = if (images != null) images else ArrayList()
        notifyDataSetChanged()
    }

    inner class ImageGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivThumb: ImageView
        val tvSelectNumber: TextView
        val ivSelectMask: ImageView
        val tvDuration: TextView
        val ivVideoIcon: ImageView
        val layoutAddButton: FrameLayout

        init {
            ivThumb = itemView.findViewById(R.id.iv_image)
            tvSelectNumber = itemView.findViewById(R.id.tv_select_number)
            ivSelectMask = itemView.findViewById(R.id.iv_select_mask)
            tvDuration = itemView.findViewById(R.id.tv_duration)
            ivVideoIcon = itemView.findViewById(R.id.iv_video_icon)
            layoutAddButton = itemView.findViewById(R.id.layoutAddButton)
            // Position is read at click time. Position 0 is the add cell, and position n maps to
            // images[n - 1], so position 3 opens the image at index 2.
            itemView.setOnSingleClick {
                val position = bindingAdapterPosition
                if (position == 0) {
                    onAddClickListener?.invoke()
                } else {
                    val index = position - 1
                    onItemClickListener?.invoke(index, images[index])
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ImageGridViewHolder
        // The add cell hides every image view and shows only the add button, and image cells
        // reverse that, because a recycled holder may carry either state.
        if (position == 0) {
            viewHolder.ivThumb.visibility = View.GONE
            viewHolder.tvSelectNumber.visibility = View.GONE
            viewHolder.ivSelectMask.visibility = View.GONE
            viewHolder.tvDuration.visibility = View.GONE
            viewHolder.ivVideoIcon.visibility = View.GONE
            viewHolder.layoutAddButton.visibility = View.VISIBLE
        } else {
            val image = images[position - 1]
            viewHolder.layoutAddButton.visibility = View.GONE
            viewHolder.ivVideoIcon.visibility = View.GONE
            viewHolder.ivSelectMask.visibility = View.VISIBLE
            // An index above zero is shown as that number with the counter selected; zero or less
            // leaves it blank and unselected.
            val num = activity.indexOfSelected(image)
            viewHolder.tvSelectNumber.isSelected = num > 0
            viewHolder.tvSelectNumber.text = if (num > 0) num.toString() else ""

            // Set again on each bind so it captures this cell's image. A tap flips the selected
            // state first; when turning it on, a non-empty message from checkSelectable is toasted
            // and the flip is undone before selectImage is reached.
            viewHolder.tvSelectNumber.setOnSingleClick { v ->
                v.isSelected = !v.isSelected
                if (v.isSelected) {
                    val context: Context = viewHolder.tvSelectNumber.context
                    val msg = activity.checkSelectable(context, image)
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
                        v.isSelected = false
                        return@setOnSingleClick
                    }
                }
                activity.selectImage(image, v.isSelected)
            }
            if (image.isVideo) {
                viewHolder.tvDuration.visibility = View.VISIBLE
                // Duration is in milliseconds: 65400 becomes 65.4 seconds and is truncated to 65
                // before formatting.
                viewHolder.tvDuration.text = TimeUtil.secToTime((image.duration / 1000f).toInt())
                GlideImageUtil.loadCropped(viewHolder.ivThumb, image.path)
            } else {
                viewHolder.tvDuration.visibility = View.GONE
                GlideImageUtil.loadImage(viewHolder.ivThumb.context, image.path, viewHolder.ivThumb)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.dynamic_event_item_child_photo, parent, false)
        return ImageGridViewHolder(root)
    }

    override fun getItemCount(): Int {
        // One extra cell for the add button, so an empty list still shows one cell.
        return images.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The add cell reports type 1, but onCreateViewHolder inflates the same layout for every
        // type.
        return if (position == 0) 1 else 0
    }
}

/*
 * Shows a picker's images and videos in a grid, with a numbered check badge on each cell and a
 * duration label on videos. Selection state lives in the ImportPicker. Each bind asks the picker
 * for the image's selected index, and a tap on the check asks it for an error before calling
 * setSelected. A tap elsewhere on the cell goes to onItemClickListener with the position and
 * image. setImages swaps the list and redraws every item.
 */
package com.melvoza.greasy.ui.gallery.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.ui.gallery.activity.ImportPicker
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.TimeUtil
import java.util.ArrayList

class ImageGridAdapter(val selector: ImportPicker) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the adapter position and the image when a cell outside the check badge is tapped.
     */
    var onItemClickListener: ((Int, GLImage)->Unit)? = null

    //当前显示的图片列表
    private var images: List<GLImage> = ArrayList()

    /**
     * The identity check skips the redraw only when the very same list instance is passed again;
     * null becomes an empty list.
     */
    fun setImages(images: List<GLImage>?) {
        if (images === this.images) {
            return
        }
        this.images = images ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {
        val holder = _holder as ImageGridViewHolder
        val image = images.get(position)
        val thumbImageView = holder.thumbView
        val checkView = holder.checkView
        val durationView = holder.durationView
        val madIv = holder.badgeView
        // The badge view is hidden on every bind and is never shown by this adapter.
        madIv!!.visibility = View.GONE
        // An index above 0 marks the image as selected and is drawn as its number, so 3 shows "3";
        // 0 or below leaves an empty, unselected check.
        val selectedIndex = selector.getSelectedIndex(image)
        checkView!!.isSelected = selectedIndex > 0
        checkView.text = if (selectedIndex > 0) selectedIndex.toString() else ""

        // The selected flag is toggled first and reverted if the picker returns a non-empty error
        // while selecting; deselecting skips that check and always reaches setSelected.
        checkView.setOnSingleClick  { v ->
            v.isSelected = !v.isSelected
            if (v.isSelected) {
                val context = checkView.context
                val tip = selector.getSelectError(context, image)
                if (!TextUtils.isEmpty(tip)) {
                    Toast.makeText(context.applicationContext, tip, Toast.LENGTH_SHORT).show()
                    v.isSelected = false
                    return@setOnSingleClick
                }
            }
            selector.setSelected(image, v.isSelected)
        }

        if (image.isVideo) {
            durationView!!.visibility = View.VISIBLE
            // The duration is divided by 1000 and truncated before formatting, so 65400 becomes
            // 65.
            durationView.text = TimeUtil.secToTime((image.duration / 1000.0f).toInt())
            // Videos use the cropped loader, while still images go through loadImage with the
            // view's context.
            GlideImageUtil.loadCropped(thumbImageView!!, image.path)
        } else {
            durationView!!.visibility = View.GONE
            GlideImageUtil.loadImage(thumbImageView!!.context, image.path ,thumbImageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.activity_image_grid_item, parent, false)
        return ImageGridViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * Looks up the four child views once per holder; the !! calls in onBindViewHolder assume the
     * layout contains every one of them.
     */
    internal inner class ImageGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbView: ImageView?
        val checkView: TextView?
        val durationView: TextView?
        val badgeView: ImageView?

        init {
            // The listener is set once per holder and reads bindingAdapterPosition when the tap
            // happens, so it follows whatever item is currently bound.
            itemView.setOnSingleClick {
                onItemClickListener?.invoke(bindingAdapterPosition, images[bindingAdapterPosition])
            }
            thumbView = itemView.findViewById(R.id.iv_thumb)
            checkView = itemView.findViewById(R.id.tv_check)
            durationView = itemView.findViewById(R.id.tv_duration)
            badgeView = itemView.findViewById(R.id.iv_badge)
        }
    }
}

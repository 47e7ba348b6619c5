/*
 * Binds GalleryMedia into an album's photo list with load-more paging, drawing each cell in one of
 * three styles chosen by displayMode. Each cell shows upload progress and, in select mode, a
 * checkbox. Selection is kept here as adapter positions in selectedIndices, capped at 9, and
 * getSelectedItems reads it back as media. A checkbox tap goes from the click listener set in
 * convert to the holder's onClick and then to toggleSelection, which sends either the limit
 * message or null through messageCallback and rebinds the row. Items whose upload has not
 * succeeded register their holder with ZoneProviderRegistry under this adapter's tag and the
 * item's objectKey, so onProgress can redraw the matching cell.
 */
package com.melvoza.greasy.ui.gallery.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ProgressListener
import app.util.ZoneProviderRegistry
import com.melvoza.greasy.util.ScreenUtils
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.UploadState
import com.melvoza.greasy.ui.widget.VideoImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.R as UikitR
import com.netease.nim.uikit.common.ui.view.ShadowCircleProgressView
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.chad.library.adapter.base.module.LoadMoreModule

class PhotoAlbumPhotoListAdapter : BaseQuickAdapter<GalleryMedia, PhotoAlbumPhotoListAdapter.ViewPhotoHolder>(R.layout.item_gallery_photo_list, null),
    LoadMoreModule {

    val tag = "PhotoAlbumPhotoList"

    /**
     * It can change only through setSelectMode, which also rebinds every row.
     */
    var selectMode = false
        private set

    // 显示模式：0、1、2 分别对应不同的卡片样式
    var displayMode = 0

    /**
     * This holds adapter positions, not media, and getSelectedItems maps them back with getItem,
     * so they have to be in range of the current data.
     */
    val selectedIndices = arrayListOf<Int>()

    fun getSelectedCount(): Int {
        return selectedIndices.size
    }

    fun getSelectedItems(): ArrayList<GalleryMedia> {
        return ArrayList(selectedIndices.map { getItem(it) })
    }

    /**
     * For example, with 9 positions stored, toggling a new position only sends the limit message,
     * but toggling a stored one still removes it, because the cap applies only to additions.
     */
    fun toggleSelection(position: Int) {
        val remainingCapacity = 9 - getSelectedCount()

        if (remainingCapacity <= 0 && !selectedIndices.contains(position)) {
            messageCallback?.invoke("最多只能选择9个项目")
            return
        }

        if (selectedIndices.contains(position)) {
            // remove here takes the Int as a value, not as an index.
            selectedIndices.remove(position)
        } else {
            selectedIndices.add(position)
        }
        // null is sent after every successful add or remove.
        messageCallback?.invoke(null)
        notifyItemChanged(position)
    }

    /**
     * The selection is cleared only when select mode is turned on; turning it off keeps
     * selectedIndices until the next enable.
     */
    fun setSelectMode(enable: Boolean) {
        this.selectMode = enable
        if (enable) {
            selectedIndices.clear()
        }
        notifyDataSetChanged()
    }

    var messageCallback: ((String?) -> Unit)? = null

    override fun convert(holder: ViewPhotoHolder, mediaModel: GalleryMedia) {
        holder.media = mediaModel

        // The upload overlay shows for any upload that has not succeeded, except in displayMode 2,
        // where it stays hidden.
        holder.uploadArea.visibility = if (this.displayMode != 2 && mediaModel.uploadState != UploadState.SUCCESS) {
            View.VISIBLE
        } else {
            View.GONE
        }

        holder.progressView.visibility = View.GONE
        holder.uploadFailIcon.visibility = View.GONE

        // The check icon needs a finished upload, while the checkbox needs only a positive
        // serverId, so the two can differ for the same item.
        holder.checkIcon.visibility = if (this.selectMode && mediaModel.uploadState == UploadState.SUCCESS) {
            View.VISIBLE
        } else {
            View.GONE
        }

        holder.checkBox.visibility = if (this.selectMode && mediaModel.serverId > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        holder.durationText.visibility = if (mediaModel.isVideo()) View.VISIBLE else View.GONE


        // Each of the three modes sets height to 0, so the card's height comes from dimensionRatio
        // against its width.
        val layoutParams = holder.cardView.layoutParams as ConstraintLayout.LayoutParams

        if (this.displayMode == 0) {
            // Converts dp to px and rounds: 12dp at density 3 gives 12*3+0.5 = 36.5, which
            // truncates to 36 px.
            holder.cardView.radius = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt().toFloat()
            // With height 0, the ratio 1:1.5 makes each card one and a half times as tall as it is
            // wide.
            layoutParams.dimensionRatio = "1:1.5"
            layoutParams.height = 0
            holder.durationText.textSize = 11f
            val params = holder.durationText.layoutParams as ConstraintLayout.LayoutParams
            val margin = (8 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            params.setMargins(margin, margin, margin, margin)

            val selectParams = holder.checkBox.layoutParams as ConstraintLayout.LayoutParams
            val select_margin = (10 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            selectParams.setMargins(select_margin, select_margin, select_margin, select_margin)
        } else if (this.displayMode == 1) {
            // Mode 1 draws square, unrounded cells with smaller text and 5dp margins.
            holder.cardView.radius = 0f
            layoutParams.dimensionRatio = "1:1"
            layoutParams.height = 0
            holder.durationText.textSize = 10f
            val params = holder.durationText.layoutParams as ConstraintLayout.LayoutParams
            val margin = (5 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            params.setMargins(margin, margin, margin, margin)

            val selectParams = holder.checkBox.layoutParams as ConstraintLayout.LayoutParams
            val select_margin = (5 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            selectParams.setMargins(select_margin, select_margin, select_margin, select_margin)
        } else if (this.displayMode == 2) {
            // Mode 2 keeps square cells but hides the duration, overriding the isVideo visibility
            // set above.
            holder.cardView.radius = 0f
            layoutParams.dimensionRatio = "1:1"
            layoutParams.height = 0
            holder.durationText.visibility = View.GONE
        }

        holder.progressView.setText("${mediaModel.uploadProgress}%")
        val url = mediaModel.mediaUrl
        val type = mediaModel.type

        // 要加载的地址，可以是图片地址，可以视频的第一帧
        if (type == 0) {
            holder.mediaView.setImageUrl(url)
            // 清空时间
            holder.durationText.text = ""

        } else {

            holder.mediaView.setVideoUrl(url)

            // 显示秒数
            holder.durationText.text =
                TimeUtil.stringForTime(mediaModel.duration.toInt())
        }

        // 上传状态
        when (mediaModel.uploadState) {
            // WAIT and UPLOADING show the progress ring inside the overlay made visible above, and
            // FAIL shows the fail icon instead.
            UploadState.WAIT -> {
                // 等待上传显示进度条
                holder.progressView.visibility = View.VISIBLE
            }

            UploadState.UPLOADING -> {
                // 上传中显示进度条
                holder.progressView.visibility = View.VISIBLE
            }

            UploadState.FAIL -> {
                // 上传失败显示失败图
                holder.uploadFailIcon.visibility = View.VISIBLE
            }

            else -> {}
        }

        // Only items whose upload has not succeeded register for progress callbacks, with this
        // holder as the listener.
        if(mediaModel.uploadState != UploadState.SUCCESS) {
            ZoneProviderRegistry.register(tag, mediaModel.objectKey, holder)
        }

        // 设置复选框选中状态
        holder.checkBox.isSelected = selectedIndices.contains(holder.bindingAdapterPosition)

        // 设置复选框点击事件
        holder.checkBox.setOnSingleClick{
            // Routing the tap through the holder makes the checkbox the view that toggles and
            // applies the 9-item cap.
            holder.onClick(it)
        }
    }

    /**
     * Delegates to the BaseQuickAdapter implementation and widens it to public.
     */
    public override fun getDefItemCount(): Int {
        return super<BaseQuickAdapter>.getDefItemCount()
    }

    /**
     * Holds one cell's views and the media bound to it, and serves as both the upload progress
     * listener and the checkbox tap handler.
     */
    inner class ViewPhotoHolder(view: View) : BaseViewHolder(view), ProgressListener,
        View.OnClickListener {

        val checkIcon = getView<ImageView>(R.id.iv_check_icon)
        val checkBox = getView<TextView>(R.id.tv_check_view)
        val cardView = getView<CardView>(R.id.cardView)

        val mediaView: VideoImageView = getView(R.id.iv_image_view)
        val durationText: TextView = getView(R.id.tv_video_duration_text)

        val uploadArea: FrameLayout = getView(UikitR.id.fl_upload_area)
        val progressView: ShadowCircleProgressView = getView(R.id.progressView)
        val uploadFailIcon: ImageView = getView(UikitR.id.iv_upload_fail_icon)

        var media: GalleryMedia? = null


        override fun onProgress(
            tag: String, finished: Long,
            total: Long, key: String, percent: Int, failed: Boolean
        ) {
            // For example, a callback with this adapter's tag, a key equal to media.objectKey and
            // percent 40 shows the area with "40%", while a failed callback hides both the
            // progress view and the overlay.
            if (media != null && this@PhotoAlbumPhotoListAdapter.tag == tag && media!!.objectKey == key) {
                uploadArea.visibility = if (!failed) {
                    progressView.visibility = View.VISIBLE
                    progressView.setText("$percent%")
                    View.VISIBLE

                } else {
                    progressView.visibility = View.GONE
                    View.GONE
                }
            }
        }

        override fun onClick(v: View) {
            // Below 9 selections, or for a row already selected, the view flips and
            // toggleSelection applies the change; otherwise only the limit message is sent and the
            // view keeps its state.
            if (getSelectedCount() < 9 || selectedIndices.contains(this.bindingAdapterPosition)) {
                v.isSelected = !v.isSelected
                toggleSelection(this.bindingAdapterPosition)
            } else {
                messageCallback?.invoke("最多只能选择9个项目")
            }
        }

    }
}

/*
 * Binds a list of GalleryMedia into a grid of photo and video cells. Each cell shows a thumbnail,
 * a video duration, upload progress and, in select mode, a checkbox. Selection is not kept here:
 * the checkbox handler reads and edits homeAdapter.selectedMedias, reports through
 * homeAdapter.onTextClick and caps the shared selection at 9. Cells whose upload has not succeeded
 * register their ViewHolder with ZoneProviderRegistry under this adapter's tag and the item's
 * objectKey, and the holder's onProgress redraws only when both match. Plain taps go to
 * itemCallback, and long presses go to onLongClickAction through GalleryLongClickListener.
 */
package com.melvoza.greasy.ui.gallery.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.ProgressListener
import app.util.ZoneProviderRegistry
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.UploadState
import com.melvoza.greasy.ui.widget.VideoImageView
import com.netease.nim.uikit.R as UikitR
import com.netease.nim.uikit.common.ui.view.ShadowCircleProgressView
import com.netease.nim.uikit.common.util.sys.TimeUtil

/**
 * init passes list and selectMode through the property setters, so a null list becomes empty and
 * each assignment calls notifyDataSetChanged.
 */
class GalleryPhotoGridAdapter constructor(
    val homeAdapter: GalleryHomeGroupAdapter,
    list: ArrayList<GalleryMedia>?,
    selectMode: Boolean,
    val itemCallback: ((GalleryMedia) -> Unit)?,
    val onLongClickAction: (() -> Unit)?
) : BaseAdapter() {

    /**
     * This is the registration tag given to ZoneProviderRegistry, and onProgress ignores any
     * callback whose tag differs from it.
     */
    val tag = "GalleryPhotoGrid"

    /**
     * The setter replaces null with an empty list, which is why getCount and getItem can use !! on
     * this property.
     */
    var items: List<GalleryMedia>? = arrayListOf()
    get() {
        return field
    }
    set(value) {
        field = value ?: arrayListOf()
        notifyDataSetChanged()
    }

    /**
     * Changing the mode rebinds every cell, so the check icon and checkbox visibilities follow the
     * new value.
     */
    var selectMode = false
    set(value){
        field = value
        notifyDataSetChanged()
    }

    init {
        this.items = list
        this.selectMode = selectMode
    }

    /**
     * Holds one cell's views and the media bound to it, and serves both as the upload progress
     * listener for that media and as the checkbox tap handler.
     */
    inner class ViewHolder(convertView : View) :
        ProgressListener, View.OnClickListener {

        val mediaView: VideoImageView = convertView.findViewById(UikitR.id.iv_image_view)
        val durationText: TextView = convertView.findViewById(R.id.tv_video_duration_text)

        val selectIcon = convertView.findViewById<ImageView>(R.id.iv_check_icon)
        val checkBox = convertView.findViewById<TextView>(R.id.tv_check_view)

        val uploadArea = convertView.findViewById<FrameLayout>(UikitR.id.fl_upload_area)
        val progressView: ShadowCircleProgressView = convertView.findViewById(R.id.progressView)
        val uploadFailIcon: ImageView = convertView.findViewById(UikitR.id.iv_upload_fail_icon)
        /**
         * getView sets this before it attaches any listener, and both callbacks do nothing while
         * it is null.
         */
        var media : GalleryMedia? = null

        override fun onProgress(
            tag: String, finished: Long,
            total: Long, key: String, percent: Int, failed: Boolean
        ) {
            // For example, a callback with this adapter's tag, a key equal to media.objectKey and
            // percent 40 shows the area with "40%", while a failed callback hides both the
            // progress view and the whole upload area.
            if (media != null && this@GalleryPhotoGridAdapter.tag == tag && media!!.objectKey == key) {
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
            if (media != null) {
                // This is checked before anything toggles: with 9 already selected and this media
                // absent, the tap only shows the limit message and the checkbox keeps its state.
                val remainingCapacity = 9 - homeAdapter.getSelectedCount()

                val selectedIndices = homeAdapter.selectedMedias
                if(remainingCapacity<=0 && selectedIndices.contains(media!!).not()){
                    homeAdapter.onTextClick?.invoke("最多只能选择9个项目")
                    return
                }
                // The tapped view flips at once, but whether the list changes is decided by the
                // contains test below, not by this flag.
                v.isSelected = !v.isSelected

                val currentRemainingCapacity = 9 - homeAdapter.getSelectedCount()

                if (currentRemainingCapacity <= 0 && !selectedIndices.contains(media!!)) {
                    homeAdapter.onTextClick?.invoke("最多只能选择9个项目")
                } else if (!selectedIndices.contains(media!!)) {
                    selectedIndices.add(media!!)
                    homeAdapter.onTextClick?.invoke(null)
                } else {
                    // 取最后一个 mediaId 相同的元素
                    var foundIndex = -1
                    // Removal matches on mediaId rather than list equality and keeps the last
                    // matching index, so one tap drops only one entry even if several share an id.
                    selectedIndices.forEachIndexed { index, selected ->
                        if (selected.mediaId == media!!.mediaId) {
                            foundIndex = index
                        }
                    }
                    if(foundIndex > -1) {
                        // 元素存在，删除它
                        selectedIndices.removeAt(foundIndex)
                    }
                    // null is reported after both an add and a remove, in place of the limit
                    // message.
                    homeAdapter.onTextClick?.invoke(null)
                }
            }
        }
    }

    /**
     * Inflates a fresh item_gallery_photo_grid view on every call and does not reuse convertView,
     * so each call also builds a new ViewHolder.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder = run {

            convertView = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_gallery_photo_grid, parent, false)
            ViewHolder(convertView!!)
        }

        val item = items!![position]
        // holder.media is read when the tap happens, not when the listener is attached.
        convertView!!.setOnSingleClick{
            holder.media?.let { media -> itemCallback?.invoke(media) }
        }
        // The long-press listener always returns true, so a long press never also fires the
        // single-click handler.
        convertView!!.setOnLongClickListener(GalleryLongClickListener(this))

        holder.media = item

        holder.selectIcon.visibility = if(this.selectMode) View.VISIBLE else View.GONE
        // The check icon shows for every item in select mode, but the checkbox shows only for
        // items with a positive serverId.
        holder.checkBox.visibility = if(this.selectMode && item.serverId>0) View.VISIBLE else View.GONE

        // 区域显示
        holder.uploadArea.visibility = View.GONE

        // 进度条区域
        holder.progressView.visibility = View.GONE
        // All upload views start hidden, and the when block below turns on only the parts the
        // current state needs.
        holder.uploadFailIcon.visibility = View.GONE
        holder.progressView.setText("${item.uploadProgress}%")

        // 要加载的地址，可以是图片地址，可以视频的第一帧
        val url = item.mediaUrl
        val type = item.type
        // type 0 is loaded as an image; any other value is loaded as a video and shows its
        // duration formatted by TimeUtil.stringForTime.
        if (type == 0) {
            holder.mediaView.setImageUrl(url)
            // 清空时间
            holder.durationText.text = ""
        } else {
            holder.mediaView.setVideoUrl(url)

            // 显示秒数
            holder.durationText.text =
                TimeUtil.stringForTime(item.duration.toInt())
        }

        // 上传状态
        when (item.uploadState) {
            // WAIT and UPLOADING both show the progress ring with the stored uploadProgress, FAIL
            // shows the fail icon instead, and any other state leaves the area hidden.
            UploadState.WAIT -> {
                // 等待上传显示进度条
                holder.uploadArea.visibility = View.VISIBLE
                holder.progressView.visibility = View.VISIBLE
            }
            UploadState.UPLOADING -> {
                // 上传中显示进度条
                holder.uploadArea.visibility = View.VISIBLE
                holder.progressView.visibility = View.VISIBLE
            }
            UploadState.FAIL -> {
                // 上传失败显示失败图
                holder.uploadArea.visibility = View.VISIBLE
                holder.uploadFailIcon.visibility = View.VISIBLE
            }
            else -> {}
        }

        // 设置复选框选中状态
        holder.checkBox.isSelected = homeAdapter.selectedMedias.contains(item)

        // 设置复选框点击事件
        holder.checkBox.setOnSingleClick {
            // The tap is routed through the holder so that the checkbox itself is the view toggled
            // and the shared homeAdapter list is the one edited.
            holder.onClick(it)
        }

        // Only items whose upload has not succeeded register for progress callbacks, with this
        // holder as the listener.
        if(item.uploadState != UploadState.SUCCESS) {
            // 增加监听回调
            ZoneProviderRegistry.register(
                tag,
                item.objectKey,
                holder
            )
        }

        return convertView
    }

    override fun getCount(): Int {
        return items!!.size
    }

    override fun getItem(position: Int): GalleryMedia {
        return items!![position]
    }

    /**
     * Ids are plain positions, so they do not follow an item when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

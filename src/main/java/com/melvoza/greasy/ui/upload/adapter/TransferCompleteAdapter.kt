/*
 * Binds finished uploads into rows that show a relative-time header, file details, a thumbnail and
 * a selector toggle. The header appears only when an item's creation time, truncated to whole
 * seconds, differs from the previous item's, so consecutive items from the same second share one
 * header. Selection is kept in selectedItems, which outlives rebinding. Each toggle updates that
 * list, rebinds the row and passes the adapter to selectionListener.
 */
package com.melvoza.greasy.ui.upload.adapter

import android.widget.ImageView
import android.widget.TextView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.FileUploadInfo
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.common.util.file.FileUtil
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.Seconds

class TransferCompleteAdapter  :BaseQuickAdapter<FileUploadInfo, BaseViewHolder>(R.layout.item_transfer_complete) {

    /**
     * Items are compared with equals, and a click never adds the same item twice.
     */
    val selectedItems = ArrayList<FileUploadInfo>()

    var selectionListener: OnSelectionChangedListener? = null

    interface OnSelectionChangedListener {

        fun onSelectionChanged(transferCompleteAdapter: TransferCompleteAdapter)

    }

    override fun convert(holder: BaseViewHolder, item: FileUploadInfo) {
        val info = item
        val position = holder.bindingAdapterPosition

        val thumbView = holder.getView<ImageView>(R.id.iv_thumb)
        val selector = holder.getView<TextView>(R.id.tv_selector)

        // Position 0, or a negative position, has no predecessor, so its header always shows;
        // createTime must be non-null on every item.
        val preCreateTime = if (position > 0) data[position - 1].createTime else null
        val curCreateTime = info.createTime!!

        val needShowTime = preCreateTime == null
                    || DateTime(preCreateTime).withMillisOfSecond(0)
                .millis - DateTime(curCreateTime).withMillisOfSecond(0).millis != 0L

        if(needShowTime) {
            val createTime = DateTime(info.createTime!!)
            val now = DateTime.now()
            val diff = Seconds.secondsBetween(createTime, now).seconds

            // The seconds since creation pick a bucket, and the first matching branch wins; for
            // example, 7200 s falls past the minute range into the hours branch and shows 2
            // followed by the hours suffix.
            val displayTime = when {
                diff < 60 -> "刚刚"
                diff in 60..3600 -> "${Minutes.minutesBetween(createTime, now).minutes}分钟前"
                diff in 3600..23 * 3600 -> "${Hours.hoursBetween(createTime, now).hours}小时前"
                else -> "${Days.daysBetween(createTime, now).days}天前"
            }

            holder.setText(R.id.tv_time, displayTime)
            holder.setGone(R.id.tv_time, false)
        } else {
            holder.setGone(R.id.tv_time, true)
        }

        holder.apply {
            setGone(R.id.icon_video, !info.isVideo)
            setText(R.id.file_title, info.fileName)
            setText(R.id.tv_desc, "${FileUtil.formatFileSize(info.fileSize)} 上传到 相册/${info.uploadToDesc}>")
        }

        // Videos load a cropped frame and other files load as images, both from the local file
        // path.
        if(info.isVideo) {
            GlideImageUtil.loadCropped(thumbView, info.filePath)
        } else {
            GlideImageUtil.loadImage(GreasyApp.getInstance(), info.filePath, thumbView)
        }

        selector.apply {
            tag = info
            // The check state is restored from selectedItems because holders are reused.
            isSelected = info in selectedItems

            this.setOnSingleClick {
                isSelected = !isSelected
                if (isSelected) {
                    // The click reads the item stored in the view's tag, which is the one this
                    // view was last bound to.
                    if ((it.tag as FileUploadInfo) !in selectedItems) {
                        selectedItems.add(it.tag as FileUploadInfo)
                    }
                } else {
                    selectedItems.remove(it.tag)
                }
                // Uses the position captured at bind time.
                notifyItemChanged(position)
                selectionListener?.onSelectionChanged(this@TransferCompleteAdapter)
            }
        }
    }
}

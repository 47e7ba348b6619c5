/*
 * Binds in-progress uploads and lets each row update itself from upload progress callbacks.
 * convert resets a row to zero progress, draws its state icon, remembers the item in the holder,
 * and registers the holder with ZoneProviderRegistry under the adapter's tag and the item's object
 * key. The holder acts as a ProgressListener and updates its bar and size text only for callbacks
 * whose tag and key match the item it currently holds.
 */
package com.melvoza.greasy.ui.upload.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.FileUploadInfo
import com.melvoza.greasy.persistence.entity.UploadState
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.common.util.file.FileUtil
import app.util.ProgressListener
import app.util.ZoneProviderRegistry

class TransferUploadingAdapter : BaseQuickAdapter<FileUploadInfo, TransferUploadingAdapter.UploadingViewHolder>(R.layout.item_transfer_uploading) {

    private val tag = "TransferUploading"

    override fun convert(holder: UploadingViewHolder, item: FileUploadInfo) {
        // Keeping the item on the holder lets onProgress ignore callbacks meant for an item the
        // holder showed before it was rebound.
        val info = item.apply { holder.info = this }

        val sizeTotal = FileUtil.formatFileSize(info.fileSize)

        holder.videoIcon?.visibility = if(info.isVideo) View.VISIBLE else View.GONE

        holder.nameView?.text = info.fileName

        // The bar and size text are reset because holders are reused; real values arrive through
        // onProgress.
        holder.progressBar?.progress = 0

        holder.sizeView?.text = String.format("0KB/%s", sizeTotal)

        if(info.isVideo) {
            GlideImageUtil.loadCropped(holder.thumbView!!, info.filePath)
        } else {
            GlideImageUtil.loadImage(GreasyApp.getInstance(), info.filePath, holder.thumbView!!)
        }

        when (info.uploadState) {
            UploadState.WAIT -> holder.stateIcon?.setImageResource(R.drawable.upload_status_pending)
            UploadState.UPLOADING -> holder.stateIcon?.setImageResource(R.drawable.upload_status_doing)
            // tv_desc is the same view as sizeView, so the failure text replaces the size line.
            UploadState.FAIL -> {
                holder.setText(R.id.tv_desc, "上传失败...")
                holder.stateIcon?.setImageResource(R.drawable.upload_status_fail)
            }
            else -> {}
        }

        ZoneProviderRegistry.register(tag, info.objectKey, holder)
    }

    override fun setList(list: Collection<FileUploadInfo>?) {
        super.setList(list)
    }

    inner class UploadingViewHolder(view: View) : BaseViewHolder(view), ProgressListener {

        val thumbView: ImageView? = getView(R.id.iv_thumb)
        val videoIcon: ImageView? = getView(R.id.icon_video)
        val nameView: TextView? = getView(R.id.file_title)
        val sizeView: TextView? = getView(R.id.tv_desc)
        val stateIcon: ImageView? = getView(R.id.iv_status)
        val progressBar: ProgressBar? = getView(com.mob.secverify.R.id.progress_bar)

        var info: FileUploadInfo? = null

        /**
         * For example, curSize 1024 with totalSize 0 shows the formatted 1024 against the item's
         * own fileSize; a callback with isFinished true changes nothing here.
         */
        override fun onProgress(tag: String, curSize: Long, totalSize: Long, key: String, progress: Int, isFinished: Boolean) {
            val lfui = info
            if(lfui != null
                    && this@TransferUploadingAdapter.tag == tag
                    && lfui.objectKey == key) {// 匹配到对应的数据
                if(! isFinished) {// 上传中
                    progressBar?.progress = progress
                    val curSizeDesc = FileUtil.formatFileSize(curSize)
                    val totalSizeDesc = FileUtil.formatFileSize(
                        if (totalSize > 0) totalSize else lfui.fileSize)

                    sizeView?.text = String.format("%s/%s", curSizeDesc, totalSizeDesc)
                }
            }
        }

    }
}

/*
 * Binds each MemorialBean into a list row that shows either a bare placeholder or a dated entry
 * with an avatar, with a five-column thumbnail grid of its GalleryMedia below it. Each row builds
 * its own MediaAdapter for the grid. A tap on a thumbnail is forwarded to onMediaClick with the
 * tapped position and that row's media list.
 */
package com.melvoza.greasy.ui.memorial.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.MemorialBean
import com.melvoza.greasy.ui.widget.GridSpacingItemDecoration
import com.melvoza.greasy.ui.widget.VideoImageView
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.common.ui.imageview.CircleImageView
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterModule

class MemorialAdapter :
    BaseQuickAdapter<MemorialBean, BaseViewHolder>(R.layout.item_elvis), AdapterModule {
    /**
     * Receives the thumbnail index within its row and the row's whole media list. While null, taps
     * do nothing. If the adapter's data is not an ArrayList, an empty list is passed instead.
     */
    var onMediaClick: ((position: Int, list: ArrayList<GalleryMedia>) -> Unit)? = null

    init {
        // Registers the placeholder text as a child click target, so taps on it go to the
        // adapter's child click listener rather than its item click listener.
        addChildClickViewIds(R.id.tvElvisEmpty)
    }

    override fun convert(holder: BaseViewHolder, item: MemorialBean) {
        val ivElvisWork = holder.getView<CircleImageView>(R.id.ivElvisWork)
        val rvImages = holder.getView<RecyclerView>(R.id.rvImages)

        // Every view hidden in one branch is shown in the other, because recycled holders would
        // otherwise keep the state of the row they last showed.
        if (item.recommendIf) {
            ivElvisWork.visibility = View.GONE
            holder.setText(R.id.tvElvisTitle, item.title)
            holder.setGone(R.id.tvYear, true)
            holder.setGone(R.id.tvDate, true)
            holder.setGone(R.id.tvDateTime, true)
            holder.setGone(R.id.tvUnit, true)
            holder.setGone(R.id.tvElvisEmpty, false)
        } else {
            ivElvisWork.visibility = View.VISIBLE
            holder.setText(R.id.tvElvisTitle, item.title)
            holder.setGone(R.id.tvYear, false)
            holder.setGone(R.id.tvDate, false)
            holder.setGone(R.id.tvDateTime, false)
            holder.setGone(R.id.tvUnit, false)
            holder.setGone(R.id.tvElvisEmpty, true)

            holder.setText(R.id.tvElvisTitle, item.title)
            holder.setText(R.id.tvYear, "${item.solarDate}(${item.lunarDate})")
            holder.setText(R.id.tvDate, item.dateNum)
            holder.setText(R.id.tvDateTime, item.dateTips)
            //单位
            holder.setText(R.id.tvUnit, "天")
            //头像
            val url = if (!TextUtils.isEmpty(item.cpAvatarUrl)) {
                item.cpAvatarUrl
            } else if (!TextUtils.isEmpty(item.myAvatarUrl)) {
                item.myAvatarUrl
            } else null
            // url is the partner avatar when set, otherwise the user's own avatar. When both are
            // empty, no image request is made.
            url?.let {
                GlideImageUtil.loadImage(GreasyApp.instance, it, ivElvisWork)
            }
        }

        //缩略图
        rvImages.visibility = if (item.medias.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A new grid layout manager and adapter are attached on every bind, so the grid always
        // shows this row's medias.
        if (item.medias.isNullOrEmpty().not()) {
            rvImages.layoutManager = GridLayoutManager(rvImages.context, 5)
            val adapter = MediaAdapter(item.medias)
            adapter.setOnItemClickListener { adapter, _, position ->
                onMediaClick?.invoke(position, (adapter.data as? ArrayList<GalleryMedia>) ?: arrayListOf())
            }
            rvImages.adapter = adapter
            // Decorations stay on the view when it is recycled, so the count check adds the
            // spacing only once per grid. The spacing is 2dp rounded to pixels: at density 3,
            // 2*3+0.5 = 6.5, which truncates to 6 px.
            if (rvImages.itemDecorationCount <= 0) {
                rvImages.addItemDecoration(
                    GridSpacingItemDecoration(
                        5,
                        (2 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(),
                        false
                    )
                )
            }
        }
    }

    class MediaAdapter(list: ArrayList<GalleryMedia>?) : BaseQuickAdapter<GalleryMedia, BaseViewHolder>(R.layout.item_image, list) {
        override fun convert(holder: BaseViewHolder, item: GalleryMedia) {
            val rcImageViewV2 = holder.getView<VideoImageView>(R.id.rcImageViewV2)
            // Videos and images go through separate VideoImageView setters, chosen by isVideo().
            if (item.isVideo()) {
                rcImageViewV2.setVideoUrl(item.mediaUrl)
            } else {
                rcImageViewV2.setImageUrl(item.mediaUrl)
            }
        }
    }
}

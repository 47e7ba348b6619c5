/*
 * Binds each gallery group into a row with a header, an optional avatar, a sync-status icon and a
 * nested photo grid. The selectionMode flag hides the header parts. It is also passed, along with
 * the media and more-click callbacks and this adapter itself, into a new GalleryPhotoGridAdapter
 * built for each row. Tapping the header calls onGroupClick for a synced group and onRetryClick
 * otherwise.
 */
package com.melvoza.greasy.ui.gallery.adapter

import android.text.TextUtils
import android.view.View
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.gallery.widget.GalleryPhotoGridImageViewLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import pl.droidsonroids.gif.GifImageView
import com.chad.library.adapter.base.module.LoadMoreModule
import java.util.ArrayList

class GalleryHomeGroupAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_gallery_group, null),
    LoadMoreModule {

    /**
     * Read only during convert, so changing it affects rows already on screen only after they are
     * bound again.
     */
    var selectionMode = false
    var onMoreClick: (() -> Unit)? = null
    var onGroupClick: ((GalleryGroup)->Unit)? = null
    var onMediaClick: ((GalleryMedia)->Unit)? = null
    var onRetryClick: (()->Unit)? = null
    var onTextClick: ((String?)->Unit)? = null

    /**
     * Nothing in this class adds or removes entries; getSelectedCount only reports its size.
     */
    val selectedMedias = ArrayList<GalleryMedia>()

    override fun convert(holder: BaseViewHolder, item: Any) {
        val group = item as GalleryGroup
        // setGone(id, true) hides the view, so in selection mode the header, title, description
        // and divider are all hidden.
        holder.setGone(R.id.ll_select_top, selectionMode)
        holder.setGone(R.id.tv_title, selectionMode)
        holder.setGone(R.id.tv_desc, selectionMode)
        holder.setGone(R.id.top_line, selectionMode)

        // The avatar view is hidden when its URL is null or empty, but the load call below still
        // runs.
        holder.setGone(R.id.iv_pai, group.avatarUrl.isNullOrEmpty())
        holder.loadHolderImage(R.id.iv_pai, group.avatarUrl, 0)

        val statusIv = holder.getView<GifImageView>(R.id.iv_status)
        // A syncState of 0 shows the done icon and opens the group on tap; any other value shows
        // the loading icon and turns the header into a retry button. The listener is set again on
        // every bind, so a recycled row never keeps the previous group's action.
        if(group.syncState==0) {
            holder.getView<View>(R.id.ll_select_top).setOnSingleClick {
                onGroupClick?.invoke(group)
            }
            statusIv.setImageResource(R.drawable.home_status_done)
        } else {
            holder.getView<View>(R.id.ll_select_top).setOnSingleClick {
                onRetryClick?.invoke()
            }
            statusIv.setImageResource(R.drawable.home_status_loading)
        }

        if(!TextUtils.isEmpty(group.title)) {
            holder.setText(R.id.tv_title, group.title)
        } else {
            holder.setText(R.id.tv_title, "")
        }
        // In selection mode the description and divider were already hidden above, so only the
        // normal mode decides their visibility from whether the address is empty.
        if(!selectionMode) {
            if (!TextUtils.isEmpty(group.address)) {
                holder.setText(R.id.tv_desc, group.address)
                holder.setGone(R.id.tv_desc,false)
                holder.setGone(R.id.top_line, false)
            } else {
                holder.setText(R.id.tv_desc, "")
                holder.setGone(R.id.tv_desc, true)
                holder.setGone(R.id.top_line, true)
            }
        }

        val gapLayout = holder.getView<GalleryPhotoGridImageViewLayout>(R.id.ll_gallery_layout)
        // A fresh grid adapter is built on every bind and captures the current selectionMode and
        // callbacks, so later changes to those fields reach this row only after it is bound again.
        gapLayout.adapter = GalleryPhotoGridAdapter(this, group.medias, selectionMode, onMediaClick, onMoreClick)
    }

    fun getSelectedCount(): Int {
        return selectedMedias.size
    }

}

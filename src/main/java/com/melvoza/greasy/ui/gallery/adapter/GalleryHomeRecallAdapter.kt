/*
 * Binds each recall group to a row whose AdapterViewFlipper cycles through the group's media,
 * showing each item in a VideoImageView. On every bind the flipper gets a new MediaFlipperAdapter
 * and new fade-and-zoom animations. The caption layout depends on whether the group has a server
 * id.
 */
package com.melvoza.greasy.ui.gallery.adapter

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.BaseAdapter
import android.widget.ImageView
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.widget.VideoImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.R as UikitR
import com.netease.nim.uikit.common.util.sys.TimeUtil
import java.util.ArrayList

class GalleryHomeRecallAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_gallery_recall, null){
    override fun convert(holder: BaseViewHolder, item: Any) {
        val group = item as GalleryGroup
        // The flipper's id comes from the uikit resource table, not from the app's own R.
        val view =  holder.getView<AdapterViewFlipper>(UikitR.id.flip)
        view.adapter = MediaFlipperAdapter(group.medias)
        //动画
        val inAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
            , PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1f)
            , PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1f)
        ).setDuration(1000)
        // Out animation fades to transparent while growing to 1.5x over 500 ms; the in animation
        // above does the reverse over 1000 ms, shrinking from 1.5x to normal size while fading in.
        val outAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
            , PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f)
            , PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f)
        ).setDuration(500)
        // The flipper plays these animations each time it switches to the next child.
        view.inAnimation = inAnimation
        view.outAnimation = outAnimation

        // With serverId 0 the title slot is emptied and the group title goes in the year slot;
        // otherwise addTime is formatted twice, as month and day for the title and as a four-digit
        // year below.
        if(group.serverId==0L) {
            holder.setText(R.id.tv_title, "")
            holder.setText(R.id.tv_year, group.title)
        } else {
            holder.setText(R.id.tv_title, TimeUtil.getDateTimeString(group.addTime, "MM月dd日"))
            holder.setText(R.id.tv_year, TimeUtil.getDateTimeString(group.addTime, "yyyy"))
        }
    }

    /**
     * Item ids are simply the positions, and the list is read directly from the group without
     * being copied.
     */
    inner class MediaFlipperAdapter(val medias: ArrayList<GalleryMedia>) : BaseAdapter() {
        override fun getCount(): Int {
            return medias.size
        }

        override fun getItem(position: Int): Any {
            return medias[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * convertView is ignored, so every call builds a new VideoImageView; a null parent makes
         * the !! throw.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val media = medias[position]
            val frameLayout = VideoImageView(parent!!.context)
            frameLayout.scaleType = ImageView.ScaleType.CENTER_CROP
            frameLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val url = media.mediaUrl
            // A type of 0 loads the URL as an image; any other type value is treated as a video.
            if(media.type==0) {
                frameLayout.setImageUrl(url)
            } else {
                frameLayout.setVideoUrl(url)
            }
            return frameLayout
        }
    }

}

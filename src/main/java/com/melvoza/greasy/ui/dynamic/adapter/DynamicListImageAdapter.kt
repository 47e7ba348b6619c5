/*
 * Plain BaseAdapter that shows GalleryMedia entries as tiles. Images load through
 * VideoImageView.setImageUrl; videos load through setVideoUrl and also get a play icon and a
 * duration label. Icon and label sizing depend on position. With more than two items, the first
 * tile gets the large icon and 12sp text and the rest get the small icon and 10sp text. With two
 * or fewer, every tile gets the large settings. A click on any tile passes the whole list, the
 * selectedIndex fixed at construction and the tile position to onItemClick.
 */
package com.melvoza.greasy.ui.dynamic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.widget.VideoImageView
import com.netease.nim.uikit.common.util.sys.TimeUtil

/**
 * selectedIndex plays no part in layout; it is only forwarded unchanged to onItemClick on every
 * click.
 */
class DynamicListImageAdapter(private val selectedIndex: Int, private val mediaList : ArrayList<GalleryMedia>
                              , private val onItemClick : ((list: ArrayList<GalleryMedia>, positionIndex : Int, position : Int) -> Unit)?) : BaseAdapter() {
    override fun getCount(): Int {
        return mediaList.size
    }

    override fun getItem(position: Int): Any {
        return mediaList[position]
    }

    /**
     * The id is just the position, so ids shift whenever mediaList changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is not used: every call inflates a new view and builds a new ViewHolder with
        // its own click listener, which the ViewHolder lint suppression above silences. A null
        // parent throws here.
        val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.layout_item_dynamic_list_image, parent, false)
        val viewHolder : ViewHolder = ViewHolder(itemView, position)
        val mediaItem = mediaList[position]
        // 视频图标与时长文字的大小、边距随条目数量和位置调整
        var videoButtonIcon = R.drawable.video_play_icon
        val playButton = viewHolder.playIcon
        val durationText = viewHolder.durationText
        // count is getCount(), that is mediaList.size, so the layout of each tile depends on how
        // many items the whole list holds.
        if (count > 2) {
            val buttonParams = playButton.layoutParams as FrameLayout.LayoutParams
            val durationTextParams = durationText.layoutParams as FrameLayout.LayoutParams
            if (position == 0) {
                // dp to px: multiplying by density, adding 0.5 and truncating rounds to the
                // nearest pixel, e.g. density 3.0 gives 26 * 3 + 0.5 = 78.5, so 78 px.
                buttonParams.width = (26.0f * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
                buttonParams.height = (26.0f * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
                val buttonMargin = (8.0f * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
                buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin)
                val textMargin = (8.0f * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
                durationTextParams.setMargins(textMargin, textMargin, textMargin, textMargin)
                durationText.setTextSize(12.0f)
            } else {
                buttonParams.width = (14.0f * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
                buttonParams.height = (14.0f * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
                val buttonMargin = (6.0f * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
                buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin)
                val textMargin = (6.0f * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
                durationTextParams.setMargins(textMargin, textMargin, textMargin, textMargin)
                durationText.setTextSize(10.0f)
                videoButtonIcon = R.drawable.video_play_min_icon
            }
            // The params are reassigned so the views pick up the changed size and margins.
            durationText.setLayoutParams(durationTextParams)
            playButton.setLayoutParams(buttonParams)
            playButton.setImageResource(videoButtonIcon)
        } else {
            val buttonParams = playButton.layoutParams as FrameLayout.LayoutParams
            val durationTextParams = durationText.layoutParams as FrameLayout.LayoutParams
            buttonParams.width = (26.0f * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
            buttonParams.height = (26.0f * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
            val buttonMargin = (8.0f * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
            buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin)
            durationText.setTextSize(12.0f)
            val textMargin = (8.0f * GreasyApp.getInstance().getResources().getDisplayMetrics().density + 0.5f).toInt()
            durationTextParams.setMargins(textMargin, textMargin, textMargin, textMargin)
            durationText.setLayoutParams(durationTextParams)
            playButton.setLayoutParams(buttonParams)
            playButton.setImageResource(R.drawable.video_play_icon)
        }

        val url = mediaItem.mediaUrl
        val type = mediaItem.type
        val mediaView = viewHolder.mediaView
        // Only type 0 is treated as an image; every other type value takes the video branch with
        // the icon and duration visible.
        if (type == 0) {
            //image
            mediaView.setImageUrl(url)
            playButton.setVisibility(View.GONE)
            durationText.setVisibility(View.GONE)
        } else {
            mediaView.setVideoUrl(url)
            playButton.setVisibility(View.VISIBLE)
            durationText.setVisibility(View.VISIBLE)
            durationText.setText(TimeUtil.stringForTime(mediaItem.duration.toInt()))
        }
        return itemView
    }

    /**
     * Looks up the child views of one inflated tile and installs its click handler. It is not
     * stored as a view tag, so it stays reachable only through that click listener.
     */
    inner class ViewHolder(convertView: View, position: Int) {
        val position: Int
        val mediaView: VideoImageView
        val playIcon : ImageView
        val durationText : TextView
        init {
            // The media view is found by an id from the uikit library's R class rather than the
            // app's; if the layout lacks it, the lookup returns null and the cast throws.
            mediaView = convertView.findViewById<View>(com.netease.nim.uikit.R.id.iv_image_view) as VideoImageView
            this.position = position
            playIcon = convertView.findViewById(R.id.iv_player)
            durationText = convertView.findViewById(R.id.tv_duration)
            // With a null onItemClick the click does nothing; the position captured here is the
            // one this tile was inflated for.
            convertView.setOnSingleClick {
                onItemClick?.invoke(mediaList, selectedIndex, position)
            }
        }
    }
}

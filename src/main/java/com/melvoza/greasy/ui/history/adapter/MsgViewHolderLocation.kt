/*
 * Shows a location message as a fixed map image with the place name beneath it, and opens a map on
 * tap. The image bounds come from the map drawable scaled to half the screen width, and the
 * address label shares that width.
 */
package com.melvoza.greasy.ui.history.adapter

import android.view.View
import android.widget.TextView
import com.melvoza.greasy.R
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView
import com.netease.nim.uikit.common.util.media.ImageUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.impl.NimUIKitImpl

class MsgViewHolderLocation(itemView: View) : MsgBaseViewHolder(itemView) {

    lateinit var mapView: MsgThumbImageView
    lateinit var addressText: TextView

    override fun getContentResId(): Int {
        return R.layout.cp_nim_message_item_location
    }

    override fun bindContentView() {
        addressText.text = message.cname

        val maxWidth = (ScreenUtil.screenWidth*0.5).toInt()
        // Both views are sized from the drawable's bounds, not from the message's coordinates.
        val bounds = ImageUtil.getBoundWithLength(maxWidth, R.drawable.cp_nim_map, true)
        val width = bounds[0]
        val height = bounds[1]
        val renders = Pair(width, height)
        // 重新设置布局宽高
        setViewSize(renders.first, renders.second, mapView)
        // The address strip is as wide as the map and 38% of its height.
        setViewSize(renders.first, (renders.second*0.38).toInt(), addressText)
        // load
        mapView.loadAsResource(R.drawable.cp_nim_map, R.drawable.cp_digital_big_number_bg)

    }

    override fun bindViews() {
        mapView=  getView(R.id.cp_nim_location_map)
        addressText= getView(R.id.cp_nim_location_address)
    }


    override fun onItemClick() {
        // A tap does nothing when no location provider is registered; otherwise the provider gets
        // longitude before latitude plus the place name.
        if (NimUIKitImpl.getLocationProvider() != null) {
            val context = itemView.context
            NimUIKitImpl.getLocationProvider()
                .openMap(
                    context,
                    message.longitude,
                    message.latitude,
                    message.cname
                )
        }
    }
}

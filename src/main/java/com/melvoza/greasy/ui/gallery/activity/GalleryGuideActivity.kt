/*
 * Shows a swipeable guide made of three bundled asset images. onCreate inflates the layout, looks
 * up the pager, builds the binding from the root and the pager, and sets the content view. It then
 * attaches an adapter and hands it the image paths, and the adapter loads one image per page in
 * convert.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.databinding.ActivityGalleryGuideBinding
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.setLightStatusBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.R

class GalleryGuideActivity : BaseActivity() {

    lateinit var binding: ActivityGalleryGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
        val view = layoutInflater.inflate(2131558452, null, false)
        // A missing pager child throws at once, with the resource name in the message, instead of
        // failing later on a null view.
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131363787)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131363787))
            )
        // The inflated root must be a ConstraintLayout, because the binding is built from it; any
        // other root type makes this cast throw.
        val layout = view as ConstraintLayout
        binding = ActivityGalleryGuideBinding(layout, pager)
        setContentView(layout)

        val adapter = GuideImageAdapter()
        // The adapter is attached before its data is set, so setNewInstance refreshes the pager
        // that is already showing it.
        binding.guidePager.adapter = adapter
        adapter.setNewInstance(mutableListOf(
            "file:///android_asset/gallery_guid_image/1.1图库介绍.png",
            "file:///android_asset/gallery_guid_image/1.2图库介绍.png",
            "file:///android_asset/gallery_guid_image/1.3图库介绍.png"
        ))
    }

    /**
     * Each item is one asset path string shown as one page. The null initial data keeps the list
     * empty until setNewInstance supplies the paths.
     */
    class GuideImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(2131558627, null) {

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.loadHolderImage(R.id.iv_image_view, item, 0)
        }
    }
}

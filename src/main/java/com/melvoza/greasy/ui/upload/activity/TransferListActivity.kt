/*
 * Hosts the two-page transfer list: a ViewPager2 fed by TransferPagerAdapter, with tabs labelled
 * from tabTitles through TabLayoutMediator and a back button that finishes the activity.
 */
package com.melvoza.greasy.ui.upload.activity

import android.os.Bundle
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityTransferListBinding
import com.google.android.material.tabs.TabLayoutMediator

class TransferListActivity : BaseActivity() {

    /**
     * Public because TransferPagerAdapter uses its size as the page count; the order must match
     * the fragment it creates for each position.
     */
    val tabTitles = arrayOf("上传中", "已完成")

    private lateinit var binding: ActivityTransferListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        binding = ActivityTransferListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewPager.adapter = TransferPagerAdapter(this)
        // attach() runs after the adapter is set, and pos indexes tabTitles.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, pos ->
            tab.text = tabTitles[pos]
        }.attach()
        initEvent()
    }

    private fun initEvent() {
        binding.ivBtnBack.setOnSingleClick {
            finish()
        }
    }

    companion object {
        /** Shows the "uploading" toast dialog, whose button opens this list. */
        fun toastUpload(activity: BaseActivity) {
            ToastDialog(activity).show()
        }
    }
}

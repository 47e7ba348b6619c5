/*
 * Shows a bottom-sheet dialog that hands a route between two fixed coordinates to an external
 * navigation app. On creation it checks which of three map apps are installed and shows a button
 * for each one found, or a single app-store button when none is. Each map button turns the shared
 * navigation mode and both coordinate pairs into that app's own URI format, starts it with a VIEW
 * intent and closes the dialog.
 */
package com.melvoza.greasy.ui.location.dialog

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import coords.ClassNames
import app.location2.AddressResolver
import com.melvoza.greasy.databinding.DialogRouteMapNavModeBinding
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.location.activity.WhereLocationActivity
import com.melvoza.greasy.util.CityCodes

/**
 * 导航方式弹窗：从底部弹出，列出已安装的腾讯地图、高德地图、百度地图用于导航，
 * 都未安装时显示去应用市场下载高德地图的入口
 */

class RouteMapNavModeDialog(
    activity: WhereLocationActivity,
    private val startPos: AddressResolver.CoordinatePair,
    private val targetPos: AddressResolver.CoordinatePair
) : AppCompatDialog(activity) {
    /**
     * Assigned in onCreate before any click handler is wired, so the handlers always see an
     * inflated binding.
     */
    private lateinit var binding: DialogRouteMapNavModeBinding

    //导航模式 默认的是开车
    //1开车导航
    //2骑驾导航
    //3步行导航
    private val navMode = 1

    //我的位置
    private val myLocationLabel = "我的位置"

    //TA的位置
    private val targetLocationLabel = "TA的位置"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRouteMapNavModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //设置dialog的排版
        window?.attributes?.apply {
            // The edited params are assigned back to the window just below, which applies the
            // full-width, bottom-anchored layout.
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
            windowAnimations = 2131952719
        }.apply {
            window?.attributes = this
        }
        // A ColorDrawable with no color is transparent, so only the inflated layout's own
        // background is visible.
        window?.setBackgroundDrawable(ColorDrawable())
        //初始化地图检测
        val isDefaultFlag = CityCodes.DEFAULT_FLAG
        // Baidu counts as installed if either of two package-name spellings is present.
        val isBaiduApp = CityCodes.isPackageInstalled(context, "com.baidu.BaiduMap")
                || CityCodes.isPackageInstalled(context, "com.baidu.baidumap")
        val isTencentApp = CityCodes.isPackageInstalled(context, "com.tencent.map")
        val isGaoDeApp = CityCodes.isPackageInstalled(context, "com.autonavi.minimap")
        binding.tvBtnTencentMap.isVisible = isTencentApp
        binding.tvBtnGaoDeMap.isVisible = isGaoDeApp
        binding.tvBtnBaiduMap.isVisible = isBaiduApp
        //都未安装时才显示应用市场入口
        binding.tvBtnMarket.isVisible = !(isBaiduApp || isTencentApp || isGaoDeApp)
        binding.tvBtnTencentMap.setOnSingleClick {
            //腾讯地图
            val isInnerAppFlag = CityCodes.DEFAULT_FLAG
            // Both coordinates go in latitude,longitude order, and the from/to names are the fixed
            // labels, not resolved addresses.
            val uri = Uri.parse("qqmap://map/routeplan?referer=腻歪&type=${
                when (navMode) {
                    1 -> "drive"
                    3 -> "walk"
                    2 -> "bike"
                    else -> "drive"
                }
            }&from=${myLocationLabel}&to=${targetLocationLabel}&fromcoord=${startPos.latitude},${startPos.longitude}&tocoord=${targetPos.latitude},${targetPos.longitude}&policy=0")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The intent is started in a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            dismiss()
        }
        binding.tvBtnGaoDeMap.setOnSingleClick {
            //高德地图
            val isInnerAppFlag2 = CityCodes.DEFAULT_FLAG
            // Gaode numbers its modes differently from navMode, so 1, 3 and 2 map to 0, 2 and 3
            // for the t parameter.
            val mode = when (navMode) {
                1 -> 0 //驾车
                3 -> 2 //步行
                2 -> 3 //骑行
                else -> 0
            }
            val uri2 =
                "amapuri://route/plan/?sname=${myLocationLabel}&slat=${startPos.latitude}&slon=${startPos.longitude}&dname=${targetLocationLabel}&dlat=${targetPos.latitude}&dlon=${targetPos.longitude}&dev=0&t=$mode"
            val intent2 = Intent(Intent.ACTION_VIEW, Uri.parse(uri2))
            intent2.addCategory(Intent.CATEGORY_DEFAULT)
            // Setting the package limits the intent to the Gaode app, so no other app that handles
            // this scheme can receive it.
            intent2.setPackage("com.autonavi.minimap")
            intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent2)
            dismiss()
        }
        binding.tvBtnBaiduMap.setOnSingleClick {
            //百度地图
            val isInnerAppFlag1 = CityCodes.DEFAULT_FLAG
            val navType = when (navMode) {
                1 -> 1 //百度地图驾车
                2 -> 2 //百度地图骑行
                3 -> 3 //百度步行模式
                else -> 1
            }
            // Before building the URL, Baidu's coordinates are passed through
            // ClassNames.toBaiduLatLng, and elements 0 and 1 of the returned array are written as
            // latlng.
            val bdLoc = if (startPos == null) doubleArrayOf(0.0, 0.0) else {
                ClassNames.toBaiduLatLng(startPos.latitude, startPos.longitude)
            }
            val bdTarget = if (targetPos == null) doubleArrayOf(0.0, 0.0) else {
                ClassNames.toBaiduLatLng(targetPos.latitude, targetPos.longitude)
            }
            val intent = Intent()
            // The four URLs differ only in the mode value; the else branch repeats the driving
            // form.
            val url = when (navType) {
                1 -> "baidumap://map/direction?origin=name:${myLocationLabel}|latlng:${bdLoc[0]},${bdLoc[1]}&destination=name:${targetLocationLabel}|latlng:${bdTarget[0]},${bdTarget[1]}&mode=driving"
                2 -> "baidumap://map/direction?origin=name:${myLocationLabel}|latlng:${bdLoc[0]},${bdLoc[1]}&destination=name:${targetLocationLabel}|latlng:${bdTarget[0]},${bdTarget[1]}&mode=riding"
                3 -> "baidumap://map/direction?origin=name:$myLocationLabel|latlng:${bdLoc[0]},${bdLoc[1]}&destination=name:${targetLocationLabel}|latlng:${bdTarget[0]},${bdTarget[1]}&mode=walking"
                else -> "baidumap://map/direction?origin=name:${myLocationLabel}|latlng:${bdLoc[0]},${bdLoc[1]}&destination=name:${targetLocationLabel}|latlng:${bdTarget[0]},${bdTarget[1]}&mode=driving"
            }
            intent.data = Uri.parse(url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // No package is set here, so the system picks whichever app handles the baidumap
            // scheme.
            context.startActivity(intent)
            dismiss()
        }
        binding.tvBtnMarket.setOnSingleClick {
            //引导下载
            val uri = Uri.parse("market://details?id=com.autonavi.minimap")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        }
        //关闭弹窗
        binding.tvBtnCancel.setOnSingleClick {
            // Closes the dialog without launching any app.
            dismiss()
        }
    }
}

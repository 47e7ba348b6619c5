/*
 * Shows a given location and its address on a web-based map once the fine location permission is
 * granted. start puts latitude, longitude and address into the intent. onCreate requests the
 * permission and calls showLocationPreview on grant; on denial it sets awaitingSettingsReturn so
 * that onResume can recheck the permission and show the preview later. showLocationPreview either
 * shows a tip dialog when no enabled location provider exists, or configures the map view, adjusts
 * the coordinates and fills them into an HTML asset template. The map view's pause, resume and
 * destroy follow the activity lifecycle.
 */
package com.melvoza.greasy.ui.location.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Criteria
import android.location.LocationManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.webkit.WebSettings
import androidx.core.content.ContextCompat
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityLocationPreviewBinding
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.ui.dynamic.activity.SettingsRunnable
import com.melvoza.greasy.util.ApplyPermissionUtil
import com.netease.nim.uikit.R
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog
import app.location2.AddressResolver

class LocationPreviewActivity : BaseActivity() {

    companion object Launcher {
        /**
         * The extra keys must match the ones read in showLocationPreview, and a null address is
         * shown there as empty text.
         */
        fun start(context: Context, latitude: Double, longitude: Double, address: String?) {
            context.startActivity(
                Intent(context, LocationPreviewActivity::class.java)
                    .putExtra("address", address)
                    .putExtra("latitude", latitude)
                    .putExtra("longitude", longitude)
            )
        }
    }

    private lateinit var binding: ActivityLocationPreviewBinding

    /**
     * True only from the denial callback until the next onResume, which clears it and rechecks the
     * permission.
     */
    var awaitingSettingsReturn = false
    /**
     * Exposes the same flag through a JVM setter named setIsAwaitingSettingsReturn, so both names
     * read and write one value.
     */
    @set:JvmName("setIsAwaitingSettingsReturn")
    var isAwaitingSettingsReturn: Boolean
        get() = awaitingSettingsReturn
        set(value) { awaitingSettingsReturn = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        binding = ActivityLocationPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBtnBack.setOnSingleClick {
            finish() // 关闭Activity
        }
        //设置权限申请
        val mPermissionHelper = ApplyPermissionUtil()
        // The single PermissionBean describes the location permission in the tip dialog. The first
        // lambda shows the preview only when the returned permission is granted, and the second
        // handles denial.
        mPermissionHelper.requestPermissions(
            this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            arrayOf(
                PermissionBeforeTipDialog.PermissionBean(
                    getString(R.string.permission_location_name),
                    getString(R.string.permission_location_desc),
                    0
                )
            ),
            getString(R.string.permission_location_tip),
            { permission: com.tbruyelle.rxpermissions2.Permission ->
                if (permission.granted) {
                    showLocationPreview()
                }
            },
            {
                // Keeps dealNoPermission from being called for a finishing or destroyed activity.
                if (!isFinishing && !isDestroyed) {
                    // This is set before dealNoPermission so that the next onResume rechecks the
                    // permission and can load the preview without a new request.
                    awaitingSettingsReturn = true
                    ApplyPermissionUtil.dealNoPermission(this, "需要使用到定位权限\n用于定位当前位置")
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the map view when the activity ends; onPause and onResume below forward the
        // same lifecycle to it.
        binding.mapView.destroy()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // 从系统设置返回后，如果权限已授予，显示地图预览
        if (awaitingSettingsReturn) {
            // The flag is cleared before the check so that later resumes do not reload the map. If
            // the permission is still denied, nothing is shown and no new request is made.
            awaitingSettingsReturn = false
            val granted = ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (granted == PackageManager.PERMISSION_GRANTED) {
                showLocationPreview()
            }
        }
    }

    /**
     * Either shows the location-settings tip dialog or loads the map page. It can run from both
     * the grant callback and onResume, and each run reloads the page.
     */
    fun showLocationPreview() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Asks for coarse accuracy with no altitude, bearing or cost needs. Because enabledOnly is
        // true, getBestProvider returns null when no enabled provider fits, and TextUtils.isEmpty
        // treats that null as empty.
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_COARSE
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isCostAllowed = false
        //得到最佳的位置提供者
        val locationProvider = locationManager.getBestProvider(criteria, true)
        //gps是否打开
        if (TextUtils.isEmpty(locationProvider)) {
            val tip = SpannableStringBuilder()
            // boldStart and titleStart are both 0, so the bold span and the 16dp span cover only
            // the title; the description after the newline gets just the 13dp span.
            val boldStart = tip.length
            val titleSizeSpan = AbsoluteSizeSpan(16, true)
            val titleStart = tip.length
            tip.append("需要打开系统定位开关")
            tip.setSpan(titleSizeSpan, titleStart, tip.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tip.setSpan(StyleSpan(Typeface.BOLD), boldStart, tip.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tip.append("\n")
            val descSizeSpan = AbsoluteSizeSpan(13, true)
            val descStart = tip.length
            tip.append("用于提供精确的定位及位置查看")
            tip.setSpan(descSizeSpan, descStart, tip.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            NoPermissionTipDialog.newInstance(
                this,
                SpannedString(tip),
                SettingsRunnable(this, 1)
            ).show()
        } else {
            val mapSettings = binding.mapView.settings
            mapSettings.blockNetworkImage = false
            mapSettings.loadWithOverviewMode = true
            mapSettings.domStorageEnabled = true
            mapSettings.allowContentAccess = true
            mapSettings.databaseEnabled = true //开启数据库权限
            mapSettings.javaScriptEnabled = true //开启js权限
            mapSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // A missing address extra shows as empty text rather than null.
            val address = intent.getStringExtra("address") ?: ""
            binding.addressText.text = address
            // The template's {{longitude}} and {{latitude}} markers are filled by plain text
            // replacement below; if a marker is absent, replace leaves the page unchanged.
            var htmlText = assets.open("map/location-preview.html")
                .bufferedReader()
                .use { it.readText() }
            // These fallback coordinates apply only when an extra is absent; start always passes
            // both values.
            val latitude = intent.getDoubleExtra("latitude", 39.909187)
            val longitude = intent.getDoubleExtra("longitude", 116.397455)
            // When outOfChina returns true, the point passes through unchanged, so the mirroring
            // below gives back the input exactly, since 2x - x = x.
            val gcPoint = if (AddressResolver.outOfChina(latitude, longitude)) {
                AddressResolver.CoordinatePair(latitude, longitude)
            } else {
                //这里是WGS84的坐标转到了高德的坐标
                val offsetX = longitude - 105.0
                // The offsets feed transformLat and transformLng. Their results are scaled by
                // latitude-dependent factors built from sinLat and the cosine of radLat into
                // degree deltas, which are added to the input.
                val offsetY = latitude - 35.0
                val transLat = AddressResolver.transformLat(offsetX, offsetY)
                val transLng = AddressResolver.transformLng(offsetX, offsetY)
                val radLat = latitude / 180.0 * Math.PI
                val sinLat = Math.sin(radLat)
                val magic = 1.0 - 0.006693421622965943 * sinLat * sinLat
                val sqrtMagic = Math.sqrt(magic)
                val lngOffset = transLng * 180.0 / (Math.cos(radLat) * (6378245.0 / sqrtMagic) * Math.PI)
                AddressResolver.CoordinatePair(
                    transLat * 180.0 / (6335552.717000426 / (magic * sqrtMagic) * Math.PI) + latitude,
                    lngOffset + longitude
                )
            }
            //用 2 * 原坐标 - 偏移后的坐标 近似反算偏移
            val gcYPos2 = longitude * 2.0 - gcPoint.longitude
            val gcXPos2 = latitude * 2.0 - gcPoint.latitude
            // Replaces every occurrence of each marker with the string form of the mirrored value.
            htmlText = htmlText.replace("{{longitude}}", gcYPos2.toString())
            htmlText = htmlText.replace("{{latitude}}", gcXPos2.toString())
            // Using the asset file path as the base URL lets relative links in the template
            // resolve inside the map assets folder.
            val baseUrl = "file:///android_asset/map/location-preview.html"
            binding.mapView.loadDataWithBaseURL(
                baseUrl,
                htmlText, "text/html", "utf-8", null
            )
        }
    }
}

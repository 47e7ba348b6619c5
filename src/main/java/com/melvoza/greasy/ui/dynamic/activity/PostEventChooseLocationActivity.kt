/*
 * Lets the user pick a place for an event on a map page shown in a WebView, then either passes it
 * to the shared locationCallback or returns it as an activity result. The page is loaded from app
 * assets only after fine-location permission is granted. It reports search hits as JSON through
 * the searchCall bridge, and these fill a tip list and a POI list whose first row is a null "don't
 * show location" entry. Pressing Enter sends the keyword to the page, and tapping a row in either
 * list moves the map via updateLocation. The POI adapter's selectedPosition is shared by both
 * lists' click handlers and the OK button, and it decides what is returned.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.AutoCompleteTextView
import androidx.core.content.ContextCompat
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.hideKeyboard
import com.melvoza.greasy.openSettingsPermissionPage
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityPostEventChooseLocationBinding
import com.melvoza.greasy.ui.account.dialog.UiActionRunnable
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.util.ApplyPermissionUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.nim.uikit.api.model.location.LocationProvider
import com.google.gson.annotations.SerializedName
import app.location2.AddressResolver
import org.json.JSONObject
import java.io.Serializable
import java.lang.ref.WeakReference

class PostEventChooseLocationActivity : BaseActivity() {
    companion object {
        /**
         * Shared by every instance. When it is set, OK reports through it instead of an activity
         * result, and onDestroy clears it.
         */
        var locationCallback: LocationProvider.Callback? = null
    }

    lateinit var binding: ActivityPostEventChooseLocationBinding
    private val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    /**
     * Backs firstRecyclerView. After a non-empty search result, its list starts with a null row
     * ahead of the hits.
     */
    val searchPoiItemAdapter by lazy { PoiItemAdapter() }
    val searchTipAdapter by lazy { SearchTipAdapter() }

    object JsonTypes {
        class PoiItemListTypeTokenA : TypeToken<List<PoiItem>>()
        class PoiItemListTypeTokenB : TypeToken<List<PoiItem?>>()
    }

    /**
     * Gson model of one search hit from the page. The field names match the JSON keys through
     * SerializedName.
     */
    data class PoiItem(
        @SerializedName("gbCode") var gbCode: String? = "",
        @SerializedName("address") var address: String? = "",
        @SerializedName("name") var name: String? = "",
        @SerializedName("lonlat") var lonlat: String? = "",
    ) : Serializable {
        // lonlat holds "longitude,latitude"
        fun latitude(): Double {
            // With lonlat "116.4,39.9", this gives 39.9 and longitude() gives 116.4. A null, blank
            // or unparseable part yields 0.0, and a value with no comma gives the same number to
            // both.
            return lonlat?.trim()?.split(",")?.lastOrNull()?.toDoubleOrNull() ?: 0.0
        }

        fun longitude(): Double {
            return lonlat?.trim()?.split(",")?.firstOrNull()?.toDoubleOrNull() ?: 0.0
        }
    }

    data class Search(
        @SerializedName("suggests") var suggests: List<PoiItem>? = null,
        @SerializedName("count") var count: String? = null,
        @SerializedName("suggestsKey") var suggestsKey: String? = null,
        @SerializedName("resultType") var resultType: String? = null,
        @SerializedName("keyWord") var keyWord: String? = null,
    ) : Serializable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostEventChooseLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.firstRecyclerView.adapter = searchPoiItemAdapter
        binding.secondRecyclerView.adapter = searchTipAdapter
        binding.tvBtnCancel.setOnSingleClick {
            // While the tip list is visible, Cancel only closes it, shows OK again and empties the
            // tips. Otherwise it closes the screen with RESULT_CANCELED.
            if (binding.secondRecyclerView.visibility == View.VISIBLE) {
                hideKeyboard(binding.etSearchText)
                binding.tvBtnOk.visibility = View.VISIBLE
                binding.secondRecyclerView.visibility = View.GONE
                searchTipAdapter.setNewInstance(null)
            } else {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
        binding.tvBtnOk.setOnSingleClick {
            val poiItem = searchPoiItemAdapter.getItemOrNull(searchPoiItemAdapter.selectedPosition)
            if (null != locationCallback) {
                // Row 0 is the null "don't show location" row, so with a callback nothing is
                // reported for it and the screen just closes. The callback receives the converted
                // longitude, then latitude, then the name.
                if (searchPoiItemAdapter.selectedPosition > 0 && poiItem != null) {
                    val coordinate = AddressResolver.toCoordinate(poiItem.latitude(), poiItem.longitude())
                    locationCallback?.onSuccess(
                        coordinate.longitude,
                        coordinate.latitude,
                        poiItem.name
                    )
                }
                finish()
            } else {
                // This is null when the selected row is the null row or lies outside the list. In
                // that case address is null and both coordinates fall back to 0.0. City, province
                // and district are always sent empty.
                val coordinate = poiItem?.run { AddressResolver.toCoordinate(latitude(), longitude()) }
                val intent = Intent()
                intent.putExtra("city", "")
                intent.putExtra("province", "")
                intent.putExtra("district", "")
                intent.putExtra("address", poiItem?.name)
                intent.putExtra("latitude", coordinate?.latitude ?: 0.0)
                intent.putExtra("longitude", coordinate?.longitude ?: 0.0)
                // position 0 is the "don't show location" entry
                intent.putExtra("not_show_location", searchPoiItemAdapter.selectedPosition == 0)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        val searchFocusListener = SearchFocusListener(this)
        binding.etSearchText.setOnFocusChangeListener { v, hasFocus ->
            val tvSearch = v as AutoCompleteTextView
            tvSearch.isCursorVisible = hasFocus
            // The cursor shows only while the field has focus, and the event is then handed on to
            // SearchFocusListener.
            searchFocusListener.onFocusChange(v, hasFocus)
        }
        binding.etSearchText.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                hideKeyboard(binding.etSearchText)
                val key = binding.etSearchText.editableText.toString()
                if (!TextUtils.isEmpty(key)) {
                    // JSONObject.quote turns the typed text into a JavaScript string literal, so
                    // quotes or backslashes in it can't break the script.
                    binding.mapWebView.evaluateJavascript("searchKeyWord(${JSONObject.quote(key)})", null)
                }
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }
        binding.ivBtnClear.setOnSingleClick {
            binding.etSearchText.setText("")
            searchTipAdapter.setNewInstance(null)
        }
        searchPoiItemAdapter.setOnItemClickListener { _, _, position ->
            searchPoiItemAdapter.selectedPosition = position
            // Each row's checkbox depends on selectedPosition, so every row is rebound, not just
            // the tapped one.
            searchPoiItemAdapter.notifyDataSetChanged()
            val poiItem = searchPoiItemAdapter.getItem(position)
            // The null row yields no item here, so choosing "don't show location" leaves the map
            // where it is.
            if (poiItem != null) {
                val latitude = poiItem.latitude()
                val longitude = poiItem.longitude()
                binding.mapWebView.evaluateJavascript(
                    "updateLocation($latitude,$longitude)",
                    null
                )
            }
        }
        searchTipAdapter.setOnItemClickListener { _, _, position ->
            val poiItem = searchTipAdapter.getItemOrNull(position)
            if (poiItem != null) {
                val latitude = poiItem.latitude()
                val longitude = poiItem.longitude()
                binding.mapWebView.evaluateJavascript(
                    "updateLocation($latitude,$longitude)",
                    null
                )
            }
            binding.etSearchText.setText("")
            hideKeyboard(binding.etSearchText)
            // Both lists are filled from the same hits in onSearchResult, and the POI list has the
            // extra null row in front, so tip i is POI row i+1. For example, tapping the third tip
            // (position 2) selects POI row 3.
            searchPoiItemAdapter.selectedPosition = position+1
            searchPoiItemAdapter.notifyDataSetChanged()
            binding.tvBtnOk.visibility = View.VISIBLE
            binding.secondRecyclerView.visibility = View.GONE
            searchTipAdapter.setNewInstance(null)
        }
        // The map page is set up only once fine location is granted. If the user is sent to system
        // settings instead, permissionRequested makes onResume check again on return.
        ApplyPermissionUtil().requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            arrayOf(
                PermissionBeforeTipDialog.PermissionBean(
                    getString(com.netease.nim.uikit.R.string.permission_location_name),
                    getString(com.netease.nim.uikit.R.string.permission_location_desc),
                    0
                )
            ),
            getString(com.netease.nim.uikit.R.string.permission_location_tip),
            { setupWebView() },
            {
                permissionRequested = true
                //去系统设置页面打开该APP权限
                openSettingsPermissionPage(this, packageName)
            }
        )
    }

    /**
     * This is set before the settings page opens and reset by the first onResume after it, so the
     * permission is rechecked just once.
     */
    var permissionRequested = false

    override fun onBackPressed() {
        // While the tip list is shown, Back hides the keyboard and the list, as 取消 does. It does
        // not close the screen.
        if (binding.secondRecyclerView.visibility == View.VISIBLE) {
            hideKeyboard(binding.etSearchText)
            binding.tvBtnOk.visibility = View.VISIBLE
            binding.secondRecyclerView.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AddressResolver.release()
        binding.mapWebView.destroy()
        // With the companion callback cleared, a later instance returns an intent result unless a
        // new callback is set first.
        locationCallback = null
    }

    override fun onPause() {
        super.onPause()
        binding.mapWebView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapWebView.onResume()
        if (permissionRequested) {
            permissionRequested = false
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                setupWebView()
            }
        }
    }

    class PoiItemAdapter : BaseQuickAdapter<PoiItem?, BaseViewHolder>(R.layout.item_poi_location) {
        var selectedPosition = 0

        override fun convert(holder: BaseViewHolder, item: PoiItem?) {
            if (item == null) {
                holder.setText(R.id.main_text_view, "不显示位置")
                holder.setGone(R.id.sub_text_view, true)
            } else {
                holder.setText(R.id.main_text_view, item.name)
                holder.setText(R.id.sub_text_view, item.address)
                holder.setGone(R.id.sub_text_view, false)
            }
            // The checkbox shows only on the row at selectedPosition. Since that starts at 0, the
            // null row is checked before any tap.
            holder.setVisible(R.id.checkbox_image_view, holder.bindingAdapterPosition == selectedPosition)
        }
    }

    /**
     * Holds the hits for secondRecyclerView without the null row, so each of its positions is one
     * less than the matching POI row.
     */
    class SearchTipAdapter : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_poi_location) {
        override fun convert(holder: BaseViewHolder, item: PoiItem) {
            holder.setText(R.id.main_text_view, item.name)
            holder.setText(R.id.sub_text_view, item.address)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun setupWebView() {
        binding.mapWebView.settings.apply {
            blockNetworkImage = false
            loadWithOverviewMode = true
            domStorageEnabled = true
            allowContentAccess = true
            databaseEnabled = true
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // The bridge is registered before loadUrl so the page's script can reach onMapLoaded and
        // onSearchResult under the name searchCall.
        binding.mapWebView.addJavascriptInterface(SearchJsBridge(), "searchCall")
        binding.mapWebView.loadUrl("file:///android_asset/map/keyword-search.html")
    }

    inner class SearchJsBridge {
        private val activityRef = WeakReference(this@PostEventChooseLocationActivity)

        @JavascriptInterface
        fun onMapLoaded() {
            val activity = activityRef.get() ?: return
            // This call arrives from the page's script thread, so locating (one fix for
            // PostEventLocationListener) is posted to the main thread.
            Handler(Looper.getMainLooper()).post(UiActionRunnable(activity, 2))
        }

        @JavascriptInterface
        fun onSearchResult(list: String?) {
            val activity = activityRef.get() ?: return
            // A null or empty payload clears both lists. The adapter work is posted to the main
            // thread because bridge calls arrive on another thread.
            if (TextUtils.isEmpty(list)) {
                Handler(Looper.getMainLooper()).post {
                    activity.searchTipAdapter.setNewInstance(null)
                    activity.searchPoiItemAdapter.setNewInstance(null)
                }
            } else {
                Handler(Looper.getMainLooper()).post {
                    // If Gson yields null, for example for a JSON null, both lists stay as they
                    // were. Otherwise the tips get the hits, and the POI list gets a null row
                    // followed by the same hits.
                    Gson().fromJson<List<PoiItem>>(
                        list,
                        object : TypeToken<List<PoiItem>>() {}.type
                    )?.let { items ->
                        activity.searchTipAdapter.setNewInstance(items.toMutableList())
                        activity.searchPoiItemAdapter.setNewInstance(
                            mutableListOf<PoiItem?>().also { poiItems ->
                                // leading null entry is the "don't show location" row
                                poiItems.add(null)
                                poiItems.addAll(items)
                            }
                        )
                    }
                }
            }
        }
    }
}

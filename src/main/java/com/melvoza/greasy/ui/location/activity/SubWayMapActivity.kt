/*
 * Opens a mobile subway map page in a WebView, optionally for the city given by the adCode extra.
 * onCreate configures the web settings and installs SubWayMapWebClient so that web links stay
 * inside the view. Back presses step through the WebView history before closing the activity, and
 * onDestroy detaches and destroys the view.
 */
package com.melvoza.greasy.ui.location.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.databinding.ActivitySubWayMapBinding

class SubWayMapActivity : BaseActivity() {

    private lateinit var binding: ActivitySubWayMapBinding
    override fun onBackPressed() {
        // Back goes through page history first and closes the activity only when the WebView has
        // nothing to return to.
        if (binding.mapWebView.canGoBack())
            binding.mapWebView.goBack()
        else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        binding = ActivitySubWayMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val cityCode = intent.getStringExtra("adCode")
        val mapSettings = binding.mapWebView.settings
        mapSettings.javaScriptEnabled = true //开启js权限
        mapSettings.databaseEnabled = true //开启数据库权限
        mapSettings.allowContentAccess = true
        mapSettings.setGeolocationEnabled(true)
        mapSettings.domStorageEnabled = true
        mapSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        val subWebClient = SubWayMapWebClient()
        binding.mapWebView.webViewClient = subWebClient
        // Only the first four characters of adCode are used, so a non-empty code must be at least
        // four long or substring throws; with no code, the page opens without a city.
        if (!TextUtils.isEmpty(cityCode))
            //通过adCode来获取前四位的城市代码
            binding.mapWebView.loadUrl("https://m.amap.com/subway/#city=${cityCode!!.substring(0, 4)}")
        else
            binding.mapWebView.loadUrl("https://m.amap.com/subway/")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is removed from its parent before destroy, so it is out of the hierarchy when
        // it is released.
        binding.mapWebView.clearHistory()
        (binding.mapWebView.parent as ViewGroup).removeView(binding.mapWebView)
        binding.mapWebView.destroy()
    }

    class SubWayMapWebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return if (url.startsWith("http") || url.startsWith(
                    "https"
                )
            ) {
                // http and https links load in this same WebView and return true to stop the
                // default handling; other schemes return false and are left to the WebView.
                view.loadUrl(url)
                true
            } else
                false
        }
    }
}

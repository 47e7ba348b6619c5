/*
 * Shows a web page in an in-app WebView, started through Launcher with optional title and url
 * extras. onCreate sets up the WebView and user agent, checks the url against a pattern and passes
 * the match to loadPage. loadPage adds a Referer header, and an Authorization token for portal
 * urls. ChromeClient and WebClient reach the activity only through weak references and drive the
 * progress bar, title, no-network overlay and text scaling. Every in-page navigation goes back
 * through loadPage or out to another app. File uploads use the image picker: onShowFileChooser
 * stores the page's callback and onActivityResult answers it under request code 88.
 */
package com.melvoza.greasy.ui.safe

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.databinding.ActivityWebViewBinding
import com.melvoza.greasy.getChannelName
import com.melvoza.greasy.getVersionCode
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.HashMap
import java.util.Objects
import java.util.regex.Pattern
import timber.log.Timber

class WebViewActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0x0000

        // Callers also write WebViewActivity.openUrl / WebViewActivity.start for Launcher.openUrl
        fun openUrl(context: Context, url: String?) = Launcher.openUrl(context, url)

        fun start(context: Context, url: String?) = Launcher.openUrl(context, url)
    }

    internal object Launcher {
        /**
         * With a null title, the title bar is filled later by onReceivedTitle with the page's own
         * title.
         */
        fun openUrl(context: Context, url: String?) {
            openWithTitle(context, null, url)
        }

        fun openWithTitle(context: Context, title: String?, url: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityWebViewBinding

    /**
     * Starts as the launch extra, then is replaced by the part matched by the pattern in onCreate.
     */
    private var url: String? = null
    private var title: String? = null
    /**
     * Set by showNoNetwork and cleared by the reload button. While it is set, onProgressChanged
     * leaves the no-network overlay showing when a load completes.
     */
    private var networkUnavailable = false//网络不可用标志
    /**
     * The page's pending file chooser callback. It gets one value, a uri array or null, and is
     * cleared after answering so a later chooser never finds a stale one.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY

        val webSettings: WebSettings = binding.webView.settings
        //如果访问的页面中有 HTML标签 <img> 可是加载出来的结果却无法显示该图片
        webSettings.blockNetworkImage = false

        webSettings.loadWithOverviewMode = true
        //允许js弹窗
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        //支持DOM storage API
        webSettings.domStorageEnabled = true
        //解决,因安全问题而禁止从一个源加载文件
        webSettings.allowContentAccess = true

        webSettings.databaseEnabled = true
        webSettings.javaScriptEnabled = true

        //android 5.0以上默认不支持Mixed Content
        //https中仅允许引用http的图片等被动内容
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        //添加UA标志，网页可能会根据user-agent判断
        val userAgentString = webSettings.userAgentString
        // The channel and version code are added to the default user agent, giving
        // "<default>;nyclient=ny,nycid=<channel>;nyvc=<code>".
        val versionCode = getVersionCode(GreasyApp.getInstance())
        webSettings.userAgentString = "$userAgentString;nyclient=ny,nycid=${
            getChannelName(GreasyApp.getInstance())
        };nyvc=$versionCode"

        //设置WebChromeClient
        binding.webView.webChromeClient = ChromeClient(this)
        //设置WebViewClient
        binding.webView.webViewClient = WebClient(this)
        // Uses the same logic as the system back key, so web history is walked back first.
        binding.ivBtnBack.setOnSingleClick { onBackPressed() }

        // Reload runs only when the network is available. Clearing the flag first lets
        // onProgressChanged hide the overlay once the reload reaches 100.
        binding.btnReload.setOnSingleClick {
            if (NetworkUtil.isNetAvailable(this)) {
                networkUnavailable = false
                binding.progressBar.visibility = View.VISIBLE
                binding.webView.reload()
            }
        }
        // Without a url extra nothing is loaded and the activity stays open on an empty page.
        intent?.let {
            if (!it.hasExtra("url")) return@let
            title = it.getStringExtra("title")
            url = it.getStringExtra("url")
            if (!title.isNullOrEmpty()) {
                binding.titleText.text = title
            }
            val reg = "((http|https)://[A-Za-z0-9_\\-\\+~.:?&@=/%#,;\\{\\}\\\\(\\)\\[\\]\\|\\*\\!\\\\]+)|([A-za-z0-9]+\\.[A-Za-z0-9_\\-\\+~.:?&@=/%#,;\\{\\}\\\\(\\)\\[\\]\\|\\*\\!\\\\]+)"
            val pattern = Pattern.compile(reg)
            val matcher = pattern.matcher(url!!)
            if (matcher.find()) {
                url = matcher.group()
                loadPage(url!!)
            } else {
                // A url with no match is refused with a toast and the activity closes.
                ToastHelper.showToast(this, "拒绝处理")
                finish()
            }
        }

    }

    /**
     * Answers the pending chooser when the picker started by ChromeClient returns. Only the first
     * selected image is used. An empty or cancelled result, or a missing file, is reported as null
     * so the page's file input works again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 88) {
            filePathCallback ?: return
            // A null intent, as on cancel, gives null here.
            val selectedImages = data?.getSerializableExtra("extra_result_items") as? ArrayList<*>
            if (selectedImages.isNullOrEmpty()) {
                filePathCallback!!.onReceiveValue(null)
                filePathCallback = null
                return
            }
            val file = File((selectedImages.first() as GLImage).path)
            if (!file.exists()) {
                filePathCallback!!.onReceiveValue(null)
                filePathCallback = null
                return
            }
            filePathCallback!!.onReceiveValue(arrayOf(Uri.fromFile(file)))
            filePathCallback = null
        }
    }

    /**
     * A page at about:blank closes the activity instead of going back.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack() && binding.webView.url != "about:blank") {
            binding.webView.goBack()//后退
            return
        }
        super.onBackPressed()
    }


    override fun onDestroy() {
        super.onDestroy()
        //销毁webView
        binding.webView.clearHistory()
        // The WebView is removed from its parent before destroy, so it is out of the view tree
        // when destroyed.
        val parent = binding.webView.parent as ViewGroup
        parent.removeView(binding.webView)
        binding.webView.destroy()
    }

    /**
     * 加载页面
     */
    private fun loadPage(url: String) {
        // Every load, including navigations redirected by WebClient, passes through here, so the
        // headers are added each time. The token goes only to urls starting with the fixed portal
        // origin, and only for a signed-in user whose token is not empty.
        val header = HashMap<String, String>()
        val user = getCurrentUser()
        if (user != null && !user.token.isNullOrEmpty()) {
            if (url.startsWith("https://www.portal.example/")) {
                header["Authorization"] = user.token!!
            }
        }
        val uri = Uri.parse("https://www.portal.example/")
        // Referer is always the portal's scheme and authority with no path, whatever url is
        // loaded.
        header["Referer"] = String.format("%s://%s", uri.scheme, uri.authority)
        binding.webView.loadUrl(url, header)
    }

    internal class ChromeClient(activity: WebViewActivity) : WebChromeClient() {
        /**
         * A weak reference keeps the client from holding the activity. Each callback returns early
         * once the activity is gone or destroyed.
         */
        private val activityRef: WeakReference<WebViewActivity> = WeakReference(activity)

        /**
         * Returning false leaves alerts and confirms to the WebView's default handling.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return false
        }

        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return false
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            val activity = activityRef.get() ?: return
            if (activity.isDestroyed) return
            // At 100 the bar is hidden. The no-network overlay is hidden a second later, unless
            // showNoNetwork has already set the flag.
            if (newProgress >= 100) {
                activity.binding.progressBar.progress = newProgress
                activity.binding.progressBar.visibility = View.GONE
                if (!activity.networkUnavailable) {
                    activity.binding.clNoNetwork.postDelayed({
                        activity.binding.clNoNetwork.visibility = View.GONE
                        activity.binding.clNoNetwork.isClickable = false
                    }, 1000)
                }
            } else {
                activity.binding.progressBar.progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            val activity = activityRef.get() ?: return
            if (activity.isDestroyed) return
            activity.binding.titleText.text = title
        }

        /**
         * Returning true tells the WebView the callback will be answered later, through
         * onActivityResult with request code 88.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            val activity = activityRef.get() ?: return true
            if (activity.isDestroyed) return true
            // A callback still pending is answered with null before it is replaced, so the page is
            // not left waiting on it.
            if (activity.filePathCallback != null) {
                activity.filePathCallback!!.onReceiveValue(null)
            }
            activity.filePathCallback = filePathCallback
            // Single image from the gallery, with no crop and no camera, which matches
            // onActivityResult reading only the first item.
            val option: ImagePickerOption = DefaultImagePickerOption.getInstance()
                .setCrop(false)
            option.setPickType(ImagePickerOption.PickType.Image)
                .setMultiMode(false)
                .setSelectMax(1)
                .setShowCamera(false)
            ImagePickerLauncher.selectImage(
                activity,
                88,
                option
            )
            return true
        }

    }

    /**
     * Makes the overlay clickable so it takes touches meant for the page. The flag keeps
     * onProgressChanged from hiding it until the reload button clears it.
     */
    private fun showNoNetwork() {
        networkUnavailable = true
        //网络错误
        binding.clNoNetwork.visibility = View.VISIBLE
        binding.clNoNetwork.isClickable = true
    }

    internal class WebClient(activity: WebViewActivity) : WebViewClient() {
        private val activityRef: WeakReference<WebViewActivity> = WeakReference(activity)

        //当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，则返回true，
        //否则返回false，有时一些狡猾的网页会通过这种方式来跳转页面
        override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
            val activity = activityRef.get()
            if (activity == null || activity.isDestroyed) return super.shouldOverrideUrlLoading(webView, url)
            var ignore = false
            if (url.isNullOrEmpty()) return super.shouldOverrideUrlLoading(webView, url)
            //防止加载网页时调起系统浏览器
            if (url.startsWith("weixin://")) {
                ignore = true
                //微信处理
                try {
                    // The system picks the app that handles the url's scheme. If none is
                    // installed, startActivity throws and the error is logged.
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    Timber.tag("WebViewActivity")
                    Timber.e(e)
                }
            } else if (url.contains("platformapi/startApp") || url.contains("platformapi/startapp") || Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains(
                    "platformapi"
                ) && (url.contains("startApp") || url.contains("startpp"))
            ) {
                ignore = true
                // Parsed as an intent: uri. Clearing component and selector and adding BROWSABLE
                // means only activities that accept links from a browser can match.
                try {
                    // 支持支付宝和微信
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    Timber.tag("WebViewActivity")
                    Timber.e(e)
                }
            }
            // Urls sent to another app are not loaded here, so the page stays where it was.
            if (!ignore) {
                activity.loadPage(url)
            }
            return true
        }

        //加载错误的时候会回调，在其中可做错误处理，比如再请求加载一次，或者提示404的错误页面
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            Objects.toString(view)
            // Every load error, including host lookup failures and a disconnected network, shows
            // the no-network overlay.
            if (errorCode != WebViewClient.ERROR_HOST_LOOKUP && description != "net::ERR_INTERNET_DISCONNECTED") {
                val activity = activityRef.get()
                if (activity != null && !activity.isDestroyed) {
                    activity.showNoNetwork()
                }
            } else {
                val activity = activityRef.get()
                if (activity != null && !activity.isDestroyed) {
                    activity.showNoNetwork()
                }
            }
        }

        //当页面开始加载时调用
        override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
            super.onPageStarted(webView, s, bitmap)
            // 开始加载网页时要做的工作，设为可见
            val activity = activityRef.get() ?: return
            if (activity.isDestroyed) return
            // Shows the bar again at each page start, since onProgressChanged hides it at 100.
            if (!activity.binding.progressBar.isShown) {
                activity.binding.progressBar.visibility = View.VISIBLE
            }
        }

        //加载页面结束的时候会回调，
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            val activity = activityRef.get() ?: return
            if (activity.isDestroyed) return
            // Reads the system font scale by reflection and sets the body's text size adjust to
            // match, so 1.5 becomes "150.0%". Any reflection or lookup failure is swallowed and
            // the page keeps its own size.
            try {
                val cfg = Configuration()
                val mActivityManager = Class.forName("android.app.ActivityManagerNative")
                val getDefault: Method = mActivityManager.getMethod("getDefault")
                val am = getDefault.invoke(mActivityManager)
                val getConfiguration: Method = am.javaClass.getMethod("getConfiguration")
                val configuration: Configuration = getConfiguration.invoke(am) as Configuration
                cfg.updateFrom(configuration)
                val fontScale = cfg.fontScale
                view?.evaluateJavascript(
                    "document.getElementsByTagName('body')[0].style.webkitTextSizeAdjust='${fontScale * 100}%'",
                    null
                )
            } catch (e: Exception) {
                //not need
            }
        }

        /**
         * Any certificate error cancels the load, so the page is not shown.
         */
        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(
            webView: WebView?,
            sslErrorHandler: SslErrorHandler?,
            sslError: SslError?
        ) {
            //SSL证书有问题时取消加载
            sslErrorHandler?.cancel()
        }
    }
}

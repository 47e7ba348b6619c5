/*
 * Top-level helpers compiled into one JVM class named AppPreferences: the app-wide preference file
 * and a per-user file, package and process queries, phone input and click or touch helpers, status
 * bar styling, and the chat SDK login and logout flow. Both preference files go through
 * GreasyApp.instance, so they need the application object to exist. The per-user file is chosen by
 * getCurrentUserId() on each call, so loginNim reads its notification toggle from whichever user
 * is current when login succeeds. The touch helpers each install a touch listener, and the last
 * one set on a view wins.
 */
@file:JvmName("AppPreferences")

package com.melvoza.greasy

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.GestureDetectorCompat
import com.melvoza.greasy.appwidget.StickingAppWidget
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.ui.listen.service.ListenAudioService
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.NotificationConfigStore
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import java.math.BigDecimal
import java.text.DecimalFormat

fun AppCompatEditText.limitPhoneInput() {
    // Equality, not a mask test: an input type with any flag besides TYPE_CLASS_PHONE skips both
    // the filter and the watcher.
    if (inputType != InputType.TYPE_CLASS_PHONE) {
        return
    }
    // Assigning filters replaces any earlier ones, including a maxLength from the layout; the
    // 13-character cap counts every character in the field.
    filters = arrayOf(InputFilter.LengthFilter(13)) //最长13位
    addTextChangedListener(PhoneNumberFormatWatcher(this))
}

fun getAppPreferences(): SharedPreferences {
    return GreasyApp.instance.getSharedPreferences("GreasyApp", Context.MODE_PRIVATE)
}

/** The same file under the property name several callers read. */
val appPreferences: SharedPreferences
    /**
     * Without this name the getter would compile to getAppPreferences(), clashing on the JVM with
     * the function above; Java callers use appPreferences().
     */
    @JvmName("appPreferences") get() = getAppPreferences()

/**
 * Reads the BaiduMobAd_CHANNEL entry from the manifest's application meta-data. A null context or
 * absent meta-data gives an empty string, while meta-data lacking that key gives null.
 */
fun getChannelName(context: Context?): String? {
    return try {
        if (context != null) {
            if (!TextUtils.isEmpty("BaiduMobAd_CHANNEL")) {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                    if (applicationInfo != null) {
                        if (applicationInfo.metaData != null) {
                            return applicationInfo.metaData.getString("BaiduMobAd_CHANNEL")
                        }
                    }
                }
            }
        }
        ""
    } catch (e: Throwable) {
        // Any failure, such as the package lookup throwing, is printed and becomes an empty
        // string.
        e.printStackTrace()
        ""
    }
}

fun getUserPreferences(): SharedPreferences {
    // One file per user, e.g. id 42 gives the file GreasyApp.42, so a change of current user
    // changes every value read through here.
    return GreasyApp.instance.getSharedPreferences("GreasyApp.${getCurrentUserId()}", Context.MODE_PRIVATE)
}

fun getVersionCode(context: Context): Int {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: Throwable) {
        e.printStackTrace()
        -1
    }
}

fun getVersionName(context: Context): String {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Throwable) {
        e.printStackTrace()
        ""
    }
}

fun hideKeyboard(view: View) {
    val imm = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // The window token ties the request to the view's window, so the view should be attached;
    // clearing focus afterwards leaves it unfocused.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
    view.clearFocus()
}

/**
 * The entry for the current process decides the result. A missing ActivityManager, a null
 * list or an empty list gives false.
 */
fun isMainProcess(): Boolean {
    val am = GreasyApp.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            ?: return false
    val processInfos = am.runningAppProcesses
    if (processInfos == null || processInfos.size == 0) {
        return false
    }
    for (info in processInfos) {
        if (info.pid == android.os.Process.myPid()) {
            // The first entry with this pid decides: the main process is named after the package,
            // so a secondary process such as package:remote gives false.
            return info.processName == GreasyApp.instance.packageName
        }
    }
    return false
}

fun String.isPhoneNumber(): Boolean {
    var isMatched = false
    if (isNotEmpty()) {
        // A 1, any digit, then nine more digits: eleven in all, and matches() needs the whole
        // string. E.g. "139 1234 5678" loses its spaces and matches; ten digits or a leading plus
        // sign fail.
        val phoneRegex = "[1][0-9]\\d{9}"
        val mobile = replace(" ", "")
        isMatched = phoneRegex.toRegex().matches(mobile)
    }
    return isMatched
}

fun loginNim(account: String, token: String, onSuccess: (LoginInfo) -> Unit, onFailed: (Int) -> Unit, onException: (Throwable) -> Unit) {
    NimUIKit.login(LoginInfo(account, token), object : RequestCallback<LoginInfo?> {
        override fun onSuccess(loginInfo: LoginInfo?) {
            // A null or invalid login info returns here without calling onSuccess or onFailed, so
            // the caller hears nothing.
            if (loginInfo == null || !loginInfo.valid()) {
                return
            }
            NimUIKit.setAccount(account)
            // The per-user toggle defaults to true, so a user who never set it gets notifications.
            NIMClient.toggleNotification(getUserPreferences().getBoolean("sb_notify_toggle", true))
            ((NotificationConfigStore.loadConfig()
                    ?: NotificationConfigStore.cachedConfig
                    ?: StatusBarNotificationConfig()).also {
                // A stored config wins, then the cached one, then the SDK's default (a fresh
                // user). Saving it caches it for the status bar and persists it, so the next
                // login loads it.
                NotificationConfigStore.saveConfig(
                    it
                )
                NIMClient.updateStatusBarNotificationConfig(
                    it
                )
            })
            // The caller is told only after the account, toggle and status bar config are applied.
            onSuccess.invoke(loginInfo)
        }

        override fun onFailed(errorCode: Int) {
            onFailed.invoke(errorCode)
        }

        override fun onException(exception: Throwable?) {
            if (exception != null) {
                onException.invoke(exception)
            }
        }
    })
}

fun logoutUser(onSuccess: (User) -> Unit) {
    val user = getCurrentUser()
    // With no current user nothing runs: the SDK sessions stay, and the listen service and widget
    // are left alone.
    if (user != null) {
        NIMClient.getService(AuthService::class.java).logout()
        NimUIKit.logout()
        // The callback runs after both SDK logouts but before the listen service stops and the
        // widget refreshes.
        onSuccess.invoke(user)
        ListenAudioService.ListenServiceControl.setListenEnabled(false)
        ListenAudioService.ListenServiceControl.stopListenService(GreasyApp.instance)
        StickingAppWidget.requestRefresh(GreasyApp.instance)
    }
}

fun View.setOnSingleClick(callback: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        // Per-listener state, so each call to setOnSingleClick gets its own timer.
        var lastClickTime: Long = 0

        override fun onClick(view: View?) {
            var isFastClick = false
            val currentTime: Long = System.currentTimeMillis()
            if (lastClickTime > 0) {
                val dis: Long = currentTime - lastClickTime
                // Clicks 1 to 599 ms after the last accepted one are dropped without moving
                // lastClickTime. E.g. accepted at T, dropped at T+300, accepted at T+700. A 0 ms
                // gap counts as a normal click.
                if (1 <= dis && dis < 600) {
                    isFastClick = true
                } else {
                    lastClickTime = currentTime
                }
            } else {
                lastClickTime = currentTime
            }
            if (isFastClick) {
                return
            }
            callback.invoke(view!!)
        }
    })
}

@SuppressLint("ClickableViewAccessibility")
fun View.setOnTapListener(onTap: (View, Boolean) -> Unit) {
    isClickable = true
    // Single tap reports false, double tap reports true
    val detector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        // Confirmed single taps wait until a double tap is ruled out, so they arrive late and
        // never fire for either tap of a double tap.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onTap.invoke(this@setOnTapListener, false)
            return super.onSingleTapConfirmed(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            onTap.invoke(this@setOnTapListener, true)
            return true
        }
    })
    // The detector's result is returned as consumed; this replaces any earlier touch listener,
    // including one from setOnLongTouch.
    setOnTouchListener { _, event -> detector.onTouchEvent(event) }
}

@SuppressLint("ClickableViewAccessibility")
fun View.setOnLongTouch(p: Function2<View?, MotionEvent?, Boolean>) {
    isFocusable = true
    isClickable = true
    isLongClickable = true
    // p decides whether each event is consumed; returning true keeps it from the view's own click
    // handling. It also replaces a listener from setOnTapListener.
    setOnTouchListener { view, motionEvent -> p.invoke(view, motionEvent) }
}

@SuppressLint("ResourceType")
fun BaseViewHolder.loadHolderImage(@IdRes viewHolderId: Int, imageUrl: String?, @DrawableRes resId: Int) {
    val imageView = getView<ImageView>(viewHolderId)

    // The drawable is used only when the URL is null or empty and resId is positive; every other
    // case, including an empty URL with resId 0, goes to Glide.
    if ((imageUrl == null || imageUrl.isEmpty()) && resId > 0) {
        imageView.setImageResource(resId)
    } else {
        GlideImageUtil.loadImage(GreasyApp.instance, imageUrl, imageView)
    }
}

fun Activity.setLightStatusBar(isLight: Boolean) {
    val decorView = window.decorView
    var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    // The dark-icon flag exists from API 23, so below that isLight has no effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isLight) {
        flags = flags or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
    // Assigning replaces all earlier UI flags; with LAYOUT_FULLSCREEN the content draws under the
    // now transparent status bar.
    decorView.systemUiVisibility = flags
    window.statusBarColor = Color.TRANSPARENT
}

fun Any.toJson2(): String {
    return Gson().toJson(this)
}

fun BigDecimal.formatDecimal(decimalFormat: String): String {
    // E.g. pattern "0.00" turns 3.456 into "3.46".
    return DecimalFormat(decimalFormat).format(this)
}

fun AppCompatEditText.addTextChangedCallback(callback: (String) -> Unit) {
    addTextChangedListener(CallbackTextWatcher(callback))
}

// 获取身份标识
fun getIdentityId(): Int {
    // 0 when never saved; saveIdentityFlag below only ever writes 1.
    return getAppPreferences().getInt("identityid", 0)
}

// 设置身份标识
fun saveIdentityFlag(){
    getAppPreferences().edit().apply {
        putInt("identityid", 1)
        // commit writes synchronously, so a getIdentityId call right after sees 1.
        commit()
    }
}

// 打开本应用的系统设置页(权限)
fun openSettingsPermissionPage(activity: Activity, packageName: String) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    intent.data = Uri.fromParts("package", packageName, null)
    activity.startActivity(intent)
}

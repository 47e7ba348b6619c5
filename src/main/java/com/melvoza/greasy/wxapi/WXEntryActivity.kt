/*
 * Handles WeChat messages through ShareSDK's WechatHandlerActivity. A request from WeChat starts
 * the app's launch intent. A shown message whose media object is a WXAppExtendObject displays its
 * extInfo in a short toast, and other media types are ignored.
 */
package com.melvoza.greasy.wxapi

import android.widget.Toast
import cn.sharesdk.wechat.utils.WXAppExtendObject
import cn.sharesdk.wechat.utils.WXMediaMessage
import cn.sharesdk.wechat.utils.WechatHandlerActivity

class WXEntryActivity : WechatHandlerActivity() {
    override fun onGetMessageFromWXReq(msg: WXMediaMessage) {
        //简单粗暴的打开主界面方式
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        startActivity(intent)
    }

    override fun onShowMessageFromWXReq(msg: WXMediaMessage) {
        msg.mediaObject?.also { mediaObject ->
            when (mediaObject) {
                is WXAppExtendObject -> {
                    // 显示微信传过来的内容
                    Toast.makeText(
                        this,
                        mediaObject.extInfo,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {

                }
            }
        }
    }
}

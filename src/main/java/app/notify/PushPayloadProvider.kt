/*
 * Supplies the chat SDK with push text and an extra payload for each outgoing message.
 * getPushContent turns the message type into the visible line. getPushPayload builds a map with
 * the session id and type, a title for one-to-one chats, and one block per push platform:
 * apsField, hwField, honorField, oppoField and vivoField. Each block points a tap back at that
 * same session.
 */
package app.notify

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import org.json.JSONException
import org.json.JSONObject

class PushPayloadProvider : CustomPushContentProvider {
    /**
     * Only text messages use their own content; image, audio, video and location get fixed
     * descriptions, custom gets a generic one, and any other type returns null.
     */
    override fun getPushContent(message: IMMessage?): String? = if (message == null) {
        null
    } else {
        var content: String? = null
        when (message.msgType) {
            MsgTypeEnum.text -> content = message.content
            MsgTypeEnum.image -> content = "发来一条图片消息"
            MsgTypeEnum.audio -> content = "发来一条语音信息"
            MsgTypeEnum.video -> content = "发来一条视频信息"
            MsgTypeEnum.location -> content = "发来一个地理位置信息"
            MsgTypeEnum.custom -> content = "你收到一条新消息"
            else -> {}
        }
        content
    }

    override fun getPushPayload(message: IMMessage): Map<String, Any>? {
        val payload: MutableMap<String, Any> = HashMap()
        val sessionType: Int = message.sessionType.value
        // A one-to-one chat is identified by the sender's account and a team by its session id;
        // other session types get an empty id, which still flows into every block below.
        val sessionId = when (message.sessionType) {
            SessionTypeEnum.P2P -> message.fromAccount
            SessionTypeEnum.Team -> message.sessionId
            else -> ""
        }
        payload["onm"] = 1
        payload["sessionId"] = sessionId
        payload["sessionType"] = sessionType
        payload["channel_id"] = "108460"
        // The title is the fixed prefix plus the sender's display name when the user info provider
        // knows one; with no provider or no name it stays the bare prefix.
        if (message.sessionType == SessionTypeEnum.P2P) {
            // 给一个安卓默认的title
            val provider = NimUIKit.getUserInfoProvider()
            val info = provider?.getUserInfo(sessionId)
            val pushTitle = info?.name

            // 推送时的title，默认为"[聊天]"
            var builder: StringBuilder = StringBuilder("[聊天]")
            if (!TextUtils.isEmpty(pushTitle)) {
                builder = builder.append(pushTitle)
            }

            // 将推送title传给云信服务器
            payload["pushTitle"] = builder.toString()
        }

        // ios平台推送时的apsField
        val apsField = JSONObject()
        // ios默认的推送提示音文件
        apsField.putOpt("sound", "msg.wav")
        payload["apsField"] = apsField

        // 华为平台推送时支持华为HPush新增hwField
        try {
            // The deep link is an Intent URI in intent: scheme form that carries onm, sessionId
            // and sessionType as extras, so a tap can reopen the session; the honorField and
            // vivoField blocks repeat this with their own host.
            val intent = Intent("android.intent.action.VIEW")
            intent.setData(Uri.parse("pushscheme://com.huawei.hpush/deeplink?"))
            intent.putExtra("onm", 1)
            intent.putExtra("sessionId", sessionId)
            intent.putExtra("sessionType", sessionType)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val deepLink = intent.toUri(Intent.URI_INTENT_SCHEME)
            val hwField = JSONObject()
            val click_action = JSONObject()
            click_action.putOpt("type", 1)
            click_action.putOpt("intent", deepLink)
            hwField.putOpt("click_action", click_action)
            val androidConfig = JSONObject()
            androidConfig.putOpt("collapse_key", -1)
            androidConfig.putOpt("urgency", "NORMAL")
            androidConfig.putOpt("category", "IM")
            hwField.putOpt("androidConfig", androidConfig)
            hwField.putOpt("importance", "NORMAL")
            payload["hwField"] = hwField
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // 荣耀平台推送时支持荣耀HPush新增honorField
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.setData(Uri.parse("pushscheme://com.hihonor.hpush/deeplink?"))
            intent.putExtra("onm", 1)
            intent.putExtra("sessionId", sessionId)
            intent.putExtra("sessionType", sessionType)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val deepLink = intent.toUri(Intent.URI_INTENT_SCHEME)
            val hihonorField = JSONObject()
            val notification = JSONObject()
            val clickAction = JSONObject()
            clickAction.putOpt("type", 1)
            clickAction.putOpt("intent", deepLink)
            notification.putOpt("clickAction", clickAction)
            notification.putOpt("importance", "NORMAL") // 通知消息分类
            hihonorField.putOpt("notification", notification)
            payload["honorField"] = hihonorField
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // This block passes the same three values as a JSON string in action_parameters instead of
        // a deep link; the map joins the payload only once that string is built.
        val oppoField: MutableMap<String, Any> = HashMap()
        oppoField["click_action_type"] = 1
        oppoField["click_action_activity"] =
            "com.oppo.opush.intent.action.msg"
        try {
            val obj = JSONObject()
            obj.putOpt("onm", 1)
            obj.putOpt("sessionId", sessionId)
            obj.putOpt("sessionType", sessionType)
            val params = obj.toString()
            oppoField["action_parameters"] = params
            payload["oppoField"] = oppoField
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // No try is needed here, since this block uses only Intent calls and plain map writes,
        // with no JSONObject.
        val intent = Intent("android.intent.action.VIEW")
        intent.setData(Uri.parse("vpushscheme://com.vivo.vpush/deeplink?"))
        intent.putExtra("onm", 1)
        intent.putExtra("sessionId", sessionId)
        intent.putExtra("sessionType", sessionType)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val deepLink = intent.toUri(Intent.URI_INTENT_SCHEME)
        val vivoField: MutableMap<String, Any> = HashMap()
        vivoField["classification"] = 1
        vivoField["skipType"] = 4
        vivoField["skipContent"] = deepLink
        vivoField["category"] = "IM"
        vivoField["pushMode"] = "0"
        vivoField["networkType"] = "-1"
        payload["vivoField"] = vivoField
        payload.toString()
        return payload
    }
}

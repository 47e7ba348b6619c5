/*
 * Receives WeChat Pay callbacks. The IWXAPI is created in onCreate, and both the launching intent
 * and later intents from onNewIntent are handed to handleIntent with this activity as the event
 * handler. A non-null response is posted as a PayResult with its errCode and errStr. Every
 * callback path finishes the activity, so it never stays on screen.
 */
package com.melvoza.greasy.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.melvoza.greasy.http.api.model.PayResult
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var wxApi: IWXAPI
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // onNewIntent uses wxApi, which is only initialised here, so onCreate must run first.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        try {
            wxApi.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this newest one.
        setIntent(intent)
        try {
            wxApi.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReq(req: BaseReq?) {
        // Requests are not handled; the activity only closes.
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp == null) {
            finish()
            return
        }
        resp.toString()
        // Every response is posted on "wxPayResult", including cancels and errors; only
        // RechargeActivity reads it, and posts "pSuccess" itself on errCode 0.
        LiveEventBus.get<PayResult>("wxPayResult").post(PayResult(resp.errCode,resp.errStr))
        finish()
    }
}

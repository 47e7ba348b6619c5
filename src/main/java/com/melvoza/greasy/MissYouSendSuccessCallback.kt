/*
 * Posts true on the missYouSendSuccess event only when the result code is 100. A null result or
 * any other code does nothing.
 */
package com.melvoza.greasy

import com.melvoza.greasy.http.api.model.MissYouSendRoseResult
import com.melvoza.greasy.http.model.BaseResult
import com.jeremyliao.liveeventbus.LiveEventBus

/*
 * 每日思恋送花发送成功回调
 */
val MissYouSendSuccessCallback: (BaseResult<MissYouSendRoseResult>?) -> kotlin.Unit = {
    if (it?.code == 100) {
        LiveEventBus.get<Boolean>("missYouSendSuccess").post(true)
    }
}

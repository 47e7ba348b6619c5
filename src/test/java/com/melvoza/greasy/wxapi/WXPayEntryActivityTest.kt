/*
 * Registers LiveEventBus observers for the paid key and the payment-result key before the activity
 * exists, then hands WXPayEntryActivity a PayResp with error code -2. After the main looper is
 * idled, only the result key has received a value. Its status is the error code as text, and the
 * activity is finishing.
 */
package com.melvoza.greasy.wxapi

import android.os.Looper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.http.api.model.PayResult
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// A WeChat payment answer reaches only the recharge screen's key; a cancel is never "paid".
@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {

    @Test
    fun aCancelledPaymentIsNotPostedAsPaid() {
        val paid = mutableListOf<Any>()
        val results = mutableListOf<PayResult>()
        LiveEventBus.get<Any>("pSuccess").observeForever { paid.add(it) }
        LiveEventBus.get<PayResult>("wxPayResult").observeForever { results.add(it) }

        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        activity.onResp(PayResp().apply { errCode = -2; errStr = "cancel" })
        // Idling the main looper lets posted events reach the observers before the lists are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(paid.isEmpty())
        assertEquals(listOf("-2"), results.map { it.status })
        assertTrue(activity.isFinishing)
    }
}

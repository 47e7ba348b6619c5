/*
 * Click handler that starts the gift-record screen with a plain explicit intent and no extras.
 */
package com.melvoza.greasy

import android.content.Intent
import android.view.View
import com.melvoza.greasy.ui.gift.activity.GiftRecordActivity

internal class SecondFloorGiftClick(private val mainActivity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        mainActivity.startActivity(Intent(mainActivity, GiftRecordActivity::class.java))
    }

}

/*
 * Shows a preview of one gift. The gift id comes from the launching intent, and its GiftShow is
 * fetched from the gift API on an io thread, with the result handed to GiftPreviewRequestCallback
 * on the main thread. The share button opens GiftShareActivity only while giftShow is non-null.
 * The close button and system back both make sure a live MainActivity remains.
 */
package com.melvoza.greasy.ui.gift.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import api.GiftApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.databinding.ActivityGiftPreviewBinding
import com.melvoza.greasy.http.api.model.GiftShow
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.emitBody

class GiftPreviewActivity : BaseActivity() {
    companion object {
        /**
         * A missing "id" extra becomes zero, and that zero is still sent to the API.
         */
        private const val NO_ID = 0L
    }

    lateinit var binding: ActivityGiftPreviewBinding
    var giftId = NO_ID
    /**
     * While this is null, tapping share does nothing.
     */
    var giftShow: GiftShow? = null
    val apiService = ServiceFactory.create(GiftApi::class.java)

    override fun onBackPressed() {
        val firstActivity = GreasyApp.instance.findActivity(MainActivity::class.java)
        // With no live MainActivity, a fresh one starts before this screen finishes, so going back
        // never leaves an empty task.
        if (firstActivity == null || firstActivity.isDestroyed || firstActivity.isFinishing) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
        binding = ActivityGiftPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        giftId = intent.getLongExtra("id", NO_ID)
        // This goes through onBackPressed, so closing also gets the MainActivity check.
        binding.ivBtnClose.setOnSingleClick {
            onBackPressed()
        }
        binding.ivBtnShare.setOnSingleClick {
            giftShow?.let { config ->
                startActivity(
                    Intent(this, GiftShareActivity::class.java)
                        .putExtra("id", giftId)
                        .putExtra("isAnimation", config.isAnimationGift())
                )
            }
        }

        binding.ivImageLoading.isVisible = true

        // The call is only built here; it executes when the subscription runs on the io scheduler.
        val call = apiService.fetchGiftShow(getCurrentUserId(), giftId)
        ObservableCreate<BaseResult<GiftShow>> { emitter ->
            // run the request on the subscribing thread and forward its body
            // A null body, like an exception from execute(), reaches the callback's onError.
            call.emitBody(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GiftPreviewRequestCallback(this))
    }
}

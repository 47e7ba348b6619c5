/*
 * Sends a rose for the media on the current page and refuses media marked hasOwner. It shows a
 * rose icon through PopupTip anchored to the clicked view. The blocking server call runs on an IO
 * thread, and the result goes to SendRoseCallback on the main thread.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import animation.PopupTip
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.GallerySendRoseResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class SendRoseClickListener(private val fragment: GalleryViewerFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        val index = fragment.binding.photoPager.currentItem
        // A missing group or media list ends the click with no feedback.
        val media = fragment.galleryGroup?.medias?.get(index) ?: return
        // Media marked hasOwner gets a tip saying a rose cannot be sent to oneself, and no request
        // is made.
        if (media.hasOwner) {
            fragment.tipDialog.displayMessage("哦，不能给自己送玫瑰", 4, 2000L)
            return
        }
        // 弹出玫瑰图标
        val roseImage = AppCompatImageView(view.context)
        // 40 dp converted to pixels and rounded: at density 2.0, 40 * 2 + 0.5 = 80.5 becomes 80.
        roseImage.maxWidth = (40 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        roseImage.maxHeight = (40 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        roseImage.setImageResource(R.drawable.icon_rose_red)
        PopupTip.TipShower.show(view, roseImage)
        // 调用服务器接口送玫瑰
        val apiService = fragment.apiService
        val serverCall = apiService.sendGalleryRose(getCurrentUserId(), media.serverId)
        // execute() blocks, which is why the work is subscribed on Schedulers.io(). A null body
        // completes without onNext, and an exception thrown by execute reaches the subscriber as
        // onError.
        val serverCallback = Observable.create<BaseResult<GallerySendRoseResult>> { emitter ->
            val result = serverCall.execute().body()
            if (result != null) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
        // The callback gets the index and media captured at click time, not the pager's position
        // when the result arrives.
        serverCallback.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SendRoseCallback(index, media, fragment))
    }
}

package com.melvoza.greasy.ui.upload.service

import api.GalleryApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.util.RetrofitErrorHelper
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.Logger
import java.util.concurrent.TimeUnit

/**
 * Singleton that polls the local gallery table and imports any media it finds to the server.
 */
class GalleryMediaSyncHelper {

    private val apiService = ServiceFactory.create(GalleryApi::class.java)
    private val dao = getDatabase().galleryMediaDao

    private var observer: Disposable? = null

    class SyncHelperHolder {
        fun getInstance(): GalleryMediaSyncHelper =
            instance ?: synchronized(this) {
                instance ?: GalleryMediaSyncHelper().also { instance = it }
            }
    }

    companion object {
        @Volatile
        private var instance: GalleryMediaSyncHelper? = null
        val holder = SyncHelperHolder()
    }

    fun start() {
        // A live subscription means polling already runs. Only a never-started or disposed one
        // lets polling start again.
        if (observer?.isDisposed == false) {
            return
        }
        // First tick after 10 seconds, then every 10. doOnNext runs on the computation thread
        // because observeOn comes after it.
        Observable.interval(10, 10, TimeUnit.SECONDS, Schedulers.computation())
            .doOnNext {
                val mediaList = dao.getLocalMedia()
                // Nothing stored locally, so this tick makes no network call.
                if (mediaList.isEmpty()) {
                    return@doOnNext
                }
                val jsonVal: String = Gson().toJson(mediaList)
                val call = apiService.importGalleryData(mediaList)
                val baseResult: BaseResult<List<GalleryGroup>>? =
                    RetrofitErrorHelper.executeBody(call)
                // Only result code 100 clears albums and posts the sync event. Any other code or a
                // null result is just logged.
                if (baseResult?.code == 100) {
                    val groupList: List<GalleryGroup> = baseResult.data
                    // Only groups the server returned with a positive serverId have their local
                    // album cleared.
                    groupList.forEach { group ->
                        if (group.serverId > 0) {
                            dao.clearAlbum(group.groupId)
                        }
                    }
                    LiveEventBus.get<Boolean>("galleryGroupDataSyncSuccess").post(true)
                } else {
                    Logger.tag("GalleryMediaSyncHelper")
                    Logger.log(baseResult?.msg)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(Consumer<Long> {

            }, Consumer<Throwable> {
                // An error ends the interval stream for good. The disposable then reports
                // disposed, so a later start() subscribes again.
                Logger.tag("GalleryMediaSyncHelper")
                Logger.error(ExceptionHandle.handleException(it))
            }).apply {
                observer = this
            }
    }
}

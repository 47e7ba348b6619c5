/*
 * Keeps one PoisonChickenSoup collection in memory, backed by a JSON cache file and refreshed from
 * the server. Creating the singleton starts loading: with no cache file it fetches directly with
 * version 0. Otherwise it parses the file on an io thread and, if that copy is valid, stores it
 * and fetches again with its version. A copy counts as valid only with a version above zero and a
 * non-empty list, and only valid server replies replace chickenSoup and overwrite the file.
 * chickenSoup stays null until one of these asynchronous steps succeeds.
 */
package com.melvoza.greasy.ui.miss.helper

import api.DynamicApi
import com.melvoza.greasy.ConsumerAdapter
import com.melvoza.greasy.DynamicDataConsumer
import com.melvoza.greasy.toJson2
import com.melvoza.greasy.SwitchConsumer
import com.melvoza.greasy.http.api.model.PoisonChickenSoup
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.RxHelper
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import app.net.crypto.ServiceFactory
import java.io.File
import java.io.FileOutputStream

class MissYouPoisonChickenSoupHelper private constructor() {

    private val api = ServiceFactory.create(DynamicApi::class.java)
    private val basePath = ""

    var chickenSoup: PoisonChickenSoup? = null

    init {
        loadLocalFileJsonAsync()
    }

    private fun loadLocalFileJsonAsync() {
        val path = StorageUtil.getWritePath(basePath, StorageType.TYPE_FILE)
        val jsonFile = File(path)
        if (!jsonFile.exists()) {
            fetchFromServerAsync()
        } else {
            RxHelper.ioObservable(PoisonChickenSoupFileLoader(jsonFile))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(ConsumerAdapter(2) { result: Any? -> val soup = result as PoisonChickenSoup
                    // A cached copy that fails this check is dropped and no server request
                    // follows, so chickenSoup stays null for this instance.
                    val valid = soup.run {
                        version > 0 && !chickenSoups.isNullOrEmpty()
                    }
                    if (valid) {
                        chickenSoup = soup
                        fetchFromServerAsync()
                    }
                }, DynamicDataConsumer(2) { e: Any? ->
                    e as Throwable
                    e.printStackTrace()
                })
        }
    }

    private fun fetchFromServerAsync() {
        val jsonFile = StorageUtil.getWritePath(basePath, StorageType.TYPE_FILE).let { File(it) }
        // The version sent is the cached one, or 0 when nothing has loaded yet.
        api.fetchPoisonSoups(getCurrentUserId(), chickenSoup?.version ?: 0)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(LambdaObserver<PoisonChickenSoup>(SwitchConsumer(3) { result: Any? -> val soup = result as PoisonChickenSoup
                val valid = soup.run {
                    version > 0 && !chickenSoups.isNullOrEmpty()
                }
                if (valid) {
                    chickenSoup = soup
                    val json = soup.toJson2()
                    // The write happens on the io scheduler and replaces the whole file with the
                    // latest valid reply, encoded as UTF-8.
                    FileOutputStream(jsonFile).use {
                        it.write(json.toByteArray(Charsets.UTF_8))
                    }
                }
            }, DynamicDataConsumer(2) { e: Any? ->
                e as Throwable
                e.printStackTrace()
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer()))

    }


    companion object {

        @Volatile
        private var instance: MissYouPoisonChickenSoupHelper? = null

        fun getInstance(): MissYouPoisonChickenSoupHelper? {
            // Double-checked locking on the volatile field means at most one instance is built,
            // and the method always returns it despite its nullable type.
            return instance ?: synchronized(this) {
                instance ?: MissYouPoisonChickenSoupHelper().also { instance = it }
            }
        }
    }

}

/*
 * Facade over one AliyunHolder: init runs on the RxJava io scheduler, applies the credentials
 * stored in the database, then asks the server for new ones; the getters read whatever the holder
 * has at call time.
 */
package app.sync

import api.AccountApi
import app.net.crypto.ServiceFactory
import com.alibaba.sdk.android.oss.OSS
import com.melvoza.greasy.persistence.database.getDatabase
import io.reactivex.schedulers.Schedulers

/**
 * The app's object storage: the client, its bucket, and the base URL that object keys are joined to.
 */
object OssManager {
    private val holder = AliyunHolder()

    /**
     * Applies the stored credentials at once, then asks the server for fresh ones.
     */
    fun init() {
        Schedulers.io().scheduleDirect {
            getDatabase().aliStsDao.sts?.let { AliyunHolder.applySts(holder, it) }
            // With Retrofit's synchronous RxJava adapter the call runs on this io thread; the
            // result goes to StsSaveCallback with the same holder.
            ServiceFactory.create(AccountApi::class.java).getAliStsToken().subscribe(StsSaveCallback(holder))
        }
    }

    fun ossClient(): OSS? = holder.ossClient

    fun bucketName(): String = holder.bucketName

    fun baseUrl(): String? = holder.baseUrl
}

/*
 * Receives an STS result, stores it and applies it to the host; on error it falls back to the last
 * stored STS.
 */
package app.sync

import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.AliSts
import com.melvoza.greasy.util.BaseRx2Subscriber

/**
 * Sts持久化处理
 */
internal class StsSaveCallback(private val host: AliyunHolder) : BaseRx2Subscriber<AliSts?>() {

    override fun onSuccess(sts: AliSts?) {
        if (sts != null) {
            getDatabase().aliStsDao.insertSts(sts)
            AliyunHolder.applySts(host, sts)
        }
    }

    override fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        // If nothing was stored earlier, the host keeps its current state.
        val sts = getDatabase().aliStsDao.sts
        if (sts != null) {
            AliyunHolder.applySts(host, sts)
        }
    }

}

/*
 * Runs UploadWorker once against a StandInServer and checks that a WAIT row of the signed-in user
 * ends up uploaded. System properties point the app's base URL and OSS endpoint at the server. The
 * user is then stored with the id and token the server seeded. OssManager is initialised and
 * polled until it holds a client built for this run. The row's file is written to the cache
 * directory, the worker is called directly with hand-built WorkerParameters, and the stored
 * object's bytes are compared with the file.
 */
package com.melvoza.greasy.workers

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.net.crypto.ServiceFactory
import app.network.UploadWork
import app.sync.AliyunHolder
import app.sync.OssManager
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.FileUploadInfo
import com.melvoza.greasy.persistence.entity.UploadState
import com.melvoza.greasy.persistence.entity.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

// A queued upload row of the signed-in user goes to the stand-in OSS storage and is marked SUCCESS,
// with the worker the app's UploadWork request names.
@RunWith(RobolectricTestRunner::class)
class UploadWorkerTest {
    /**
     * Created along with the test instance, so there is one server per test, and stopped in stop.
     */
    private val server = StandInServer.start(0)

    @After
    fun stop() {
        server.stop()
        // Left set, this property would send later tests to a server that is no longer running.
        System.clearProperty(ServiceFactory.BASE_URL_SETTING)
    }

    @Test
    fun queuedRowBecomesSuccess() {
        System.setProperty(ServiceFactory.BASE_URL_SETTING, server.baseUrl())
        // An earlier test's StartSupport.startServer may have left its own (stopped) server here.
        System.setProperty(AliyunHolder.ENDPOINT_SETTING, server.ossEndpoint())
        // The server-side seed must come before the local user row, which copies its id and token.
        val seeded = server.seed()
        getDatabase().clearAllTables()
        getDatabase().userDao.insertUser(User(userId = seeded.userId.toInt(), token = seeded.token))
        val earlier = OssManager.ossClient() // a client an earlier test's credentials built, if any
        OssManager.init()
        val deadline = System.currentTimeMillis() + 10_000
        // OssManager.init fills in the client asynchronously. This loop checks every 50 ms, for up
        // to 10 seconds, for a non-null client that is not the earlier one.
        while ((OssManager.ossClient() == null || OssManager.ossClient() === earlier) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertNotNull(OssManager.ossClient())

        val context = RuntimeEnvironment.getApplication() as Context
        val bytes = "photo bytes".toByteArray()
        val file = File(context.cacheDir, "a.jpg").apply { writeBytes(bytes) }
        getDatabase().fileUploadDao.insert(
            FileUploadInfo(userId = seeded.userId.toInt(), fileName = file.name, filePath = file.path,
                objectKey = "gallery/2026/12/14/a.jpg", fileSize = bytes.size.toLong(),
                uploadState = UploadState.WAIT)
        )

        val request = UploadWork.createUploadRequest()
        // The request UploadWork builds must name this worker class, which ties the test to the
        // app's scheduling.
        assertEquals(UploadWorker::class.java.name, request.workSpec.workerClassName)
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            0, 0, executor, WorkManagerTaskExecutor(executor),
            WorkerFactory.getDefaultWorkerFactory(), ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() })
        val result = runBlocking { UploadWorker(context, params).doWork() }

        assertEquals(androidx.work.ListenableWorker.Result.success(), result)
        // Besides the success result, no row is left in the uploading query, so the WAIT row has
        // moved out of it.
        assertEquals(emptyList<Any>(), getDatabase().fileUploadDao.getUploadingInfos().map { it.uploadState })
        // Stored objects are keyed by the bucket and the object key joined with a slash.
        assertArrayEquals(bytes, server.oss().objects["${StandInServer.BUCKET}/gallery/2026/12/14/a.jpg"])
        executor.shutdown()
    }
}

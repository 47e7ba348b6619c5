/*
 * Runs InitCurrentLoginUserSysPhotoAlbumWorker directly, without WorkManager, against a cleared
 * database that holds one user. The worker takes the user id from the input data under
 * KEY_USER_ID. With no input it fails and writes nothing; with id 9 it succeeds and creates eight
 * system albums. A second run with the same id leaves the count at eight. The count comes from
 * GalleryDaoImpl.countSystemAlbums, so the DAO is cast to that class.
 */
package com.melvoza.greasy.workers

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.melvoza.greasy.persistence.dao.GalleryDaoImpl
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID
import java.util.concurrent.Executors

// A new user gets the eight system albums once; a second run adds none, and no user id adds none.
@RunWith(RobolectricTestRunner::class)
class InitCurrentLoginUserSysPhotoAlbumWorkerTest {
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Builds WorkerParameters by hand: a fresh id, the given input, no tags, zero counters and the
     * shared single-thread executor. The progress and foreground updaters return futures that
     * nobody completes. doWork is awaited inside runBlocking.
     */
    private fun run(input: Data): ListenableWorker.Result {
        val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(),
            0, 0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() })
        val context = RuntimeEnvironment.getApplication() as Context
        return runBlocking { InitCurrentLoginUserSysPhotoAlbumWorker(context, params).doWork() }
    }

    @Test
    fun newUserGetsSystemAlbumsOnce() {
        getDatabase().clearAllTables()
        getDatabase().userDao.insertUser(User(userId = 9, token = "t"))
        val dao = getDatabase().galleryMediaDao as GalleryDaoImpl

        assertEquals(ListenableWorker.Result.failure(), run(Data.EMPTY))
        assertEquals(0, dao.countSystemAlbums())

        // The id is a Long and matches the User inserted above with id 9.
        val input = workDataOf("KEY_USER_ID" to 9L)
        assertEquals(ListenableWorker.Result.success(), run(input))
        assertEquals(8, dao.countSystemAlbums())
        assertEquals(ListenableWorker.Result.success(), run(input))
        assertEquals(8, dao.countSystemAlbums())
        // Shut down only after the last run, because all three runs share this executor.
        executor.shutdown()
    }
}

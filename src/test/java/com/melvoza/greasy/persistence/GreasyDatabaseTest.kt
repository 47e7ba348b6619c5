/*
 * Uses the app's Room database directly to check two things: the current user is whichever User
 * row is stored, and the upload queue returns only the current user's files still to upload. The
 * steps build on each other: empty tables, insert the user, insert three files, read the queue,
 * update a row, then delete the user. Later checks depend on the earlier inserts.
 */
package com.melvoza.greasy.persistence

import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.FileUploadInfo
import com.melvoza.greasy.persistence.entity.UploadState
import com.melvoza.greasy.persistence.entity.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The app's own database (GreasyDatabase.getInstance through getDatabase()) keeps the signed-in user
// and the upload queue. The database object outlives one test's application, so each test starts
// from empty tables.
@RunWith(RobolectricTestRunner::class)
class GreasyDatabaseTest {
    @Before
    fun emptyTables() = getDatabase().clearAllTables()

    @Test
    fun keepsSignedInUserAndUploadQueue() {
        assertNull(getCurrentUser())
        // With no user stored, getCurrentUserId returns 0 instead of failing.
        assertEquals(0L, getCurrentUserId())
        getDatabase().userDao.insertUser(User(userId = 42, token = "token-of-user-42", nickName = "Ann"))
        assertEquals(42L, getCurrentUserId())
        assertEquals("token-of-user-42", getCurrentUser()!!.token)

        val dao = getDatabase().fileUploadDao
        // Three rows: a is waiting for user 42, b has already succeeded for 42, and c is waiting
        // but belongs to user 7; only a appears in the queue, so the queue filters on both state
        // and current user.
        dao.insert(
            FileUploadInfo(userId = 42, fileName = "a.jpg", filePath = "/tmp/a.jpg", objectKey = "img/a.jpg",
                mimeType = "image/jpeg", fileSize = 10, uploadState = UploadState.WAIT),
            FileUploadInfo(userId = 42, fileName = "b.jpg", filePath = "/tmp/b.jpg", objectKey = "img/b.jpg",
                fileSize = 20, uploadState = UploadState.SUCCESS),
            FileUploadInfo(userId = 7, fileName = "c.jpg", filePath = "/tmp/c.jpg", objectKey = "img/c.jpg",
                fileSize = 30, uploadState = UploadState.WAIT)
        )
        val queue = dao.getUploadingInfos()
        assertEquals(listOf("img/a.jpg"), queue.map { it.objectKey })
        assertEquals(UploadState.WAIT, queue[0].uploadState)
        assertEquals("image/jpeg", queue[0].mimeType)

        queue[0].uploadState = UploadState.UPLOADING
        // Room's update returns how many rows it changed; 1 means the queued row was found and
        // rewritten.
        assertEquals(1, dao.updateUploadInfo(queue[0]))
        // A row in UPLOADING still counts as part of the queue.
        assertEquals(UploadState.UPLOADING, dao.getUploadingInfos().single().uploadState)

        getDatabase().userDao.deleteUser(getCurrentUser()!!)
        assertNull(getCurrentUser())
        // Once the user is deleted, the queue read for the current user is empty.
        assertEquals(0, dao.getUploadingInfos().size)
    }
}

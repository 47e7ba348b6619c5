/*
 * Seeds eight system photo albums for the user id passed in the input data under "KEY_USER_ID".
 * doWork logs and fails when the id is not positive. It returns success without inserting when
 * galleryMediaDao.isEmpty2() is true. Otherwise it builds the albums and succeeds only if
 * insertAlbums returns a non-empty result. Any exception thrown along the way becomes a failure
 * result instead of propagating to WorkManager.
 */
package com.melvoza.greasy.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.melvoza.greasy.util.Logger

class InitCurrentLoginUserSysPhotoAlbumWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * 初始化默认照片相册列表
     */
    private fun addDefaultPhotoAlbums(userId: Long): Boolean {
        val  defaultList = arrayListOf<GalleryPhotoAlbum>()
            .apply {
                // Each addTime adds 1 to 8 to a fresh currentTimeMillis read, so the albums get
                // strictly increasing timestamps in list order; because the clock is read per
                // entry, the gaps can exceed 1 ms.
                add(GalleryPhotoAlbum(userId = userId, name = "日常", url = "https://assets.example/defaultresource/albumpic/diary.png", addTime = System.currentTimeMillis() + 1,isSys = true))
                add(GalleryPhotoAlbum(userId = userId, name = "纪念日", url = "https://assets.example/defaultresource/albumpic/days.png", addTime = System.currentTimeMillis() + 2,isSys = true))
                add(GalleryPhotoAlbum(userId = userId, name = "看电影", url = "https://assets.example/defaultresource/albumpic/film.png", addTime = System.currentTimeMillis() + 3,isSys = true))
                add(GalleryPhotoAlbum(userId = userId, name = "打卡美食", url = "https://assets.example/defaultresource/albumpic/food.png", addTime = System.currentTimeMillis() + 4,isSys = true))
                add(GalleryPhotoAlbum(userId = userId, name = "旅游", url = "https://assets.example/defaultresource/albumpic/travel.png", addTime = System.currentTimeMillis() + 5,isSys = true))
                add(GalleryPhotoAlbum(userId = userId, name = "浪漫的事", url = "https://assets.example/defaultresource/albumpic/story.png", addTime = System.currentTimeMillis() + 6,isSys = true))
                add(GalleryPhotoAlbum(userId = userId, name = "逛个街", url = "https://assets.example/defaultresource/albumpic/street.png", addTime = System.currentTimeMillis() + 7,isSys = true))
                add(GalleryPhotoAlbum(userId = userId, name = "聊天", url = "https://assets.example/defaultresource/albumpic/chat.png", addTime = System.currentTimeMillis() + 8,isSys = true))
            }.toTypedArray()
        // The spread operator passes the array as varargs, and an empty returned result is treated
        // as an insert failure.
        return getDatabase().galleryMediaDao.insertAlbums(*defaultList).isNotEmpty()
    }

    override suspend fun doWork(): Result {
        return try {
            val userId = inputData.getLong("KEY_USER_ID", 0L)
            // A missing key yields the default 0, so absent and non-positive ids both take the
            // failure branch below.
            if (userId>0L){
                // 先判断是否已初始化过
                if (getDatabase().galleryMediaDao.isEmpty2()) return Result.success()
                if (addDefaultPhotoAlbums(userId)) {
                    Result.success()
                }else Result.failure()
            }else {
                Logger.tag("初始化当前登录用户系统相册")
                Logger.log("当前未登录账户不能初始化系统相册")
                Result.failure()
            }
        } catch (e: Exception) {
            Result.failure()
        }
    }
}

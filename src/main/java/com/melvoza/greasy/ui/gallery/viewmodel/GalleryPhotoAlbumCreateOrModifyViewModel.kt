/*
 * Checks an album name, cover and network, then creates or modifies a gallery photo album on the
 * server and reports the outcome through success and error callbacks. The caller sets the
 * edit-mode flag, the album being edited, localCoverPath and coverUrl before calling saveData.
 * saveData does the cheap checks on the caller's thread, then launches a coroutine that runs
 * makeCreateOrModifyRequest on the IO dispatcher. That request optionally uploads the cover to
 * OSS, then sends either an add or a modify call, and in edit mode refreshes the matching local
 * database row. Every outcome comes back as a Result whose failure is turned into the error
 * callback's message.
 */
package com.melvoza.greasy.ui.gallery.viewmodel

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.http.api.model.GetRecommendPhotoAlbum
import com.melvoza.greasy.http.error.ERROR
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import api.GalleryApi
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import java.io.File

class GalleryPhotoAlbumCreateOrModifyViewModel : ViewModel() {
    private val api = ServiceFactory.create(GalleryApi::class.java)

    val albumLiveData = MutableLiveData<GalleryPhotoAlbum>()
    val album: MutableLiveData<GalleryPhotoAlbum> = albumLiveData

    val isEditModeLiveData = MutableLiveData<Boolean>()
    val isEditMode: MutableLiveData<Boolean> = isEditModeLiveData

    val imagePathsLiveData = MutableLiveData<List<String>>()
    val imagePaths: MutableLiveData<List<String>> = imagePathsLiveData

    val recommendAlbumsLiveData

            = MutableLiveData<List<GetRecommendPhotoAlbum>>()
    val recommendAlbums: MutableLiveData<List<GetRecommendPhotoAlbum>> = recommendAlbumsLiveData

    /**
     * Path of a cover image on the device; it is uploaded only when coverUrl is also non-empty.
     */
    var localCoverPath:String?=null

    /**
     * Serves both as the OSS object key for the cover upload and as the value written to the
     * album's url; an empty value leaves the album's url untouched.
     */
    var coverUrl=""

    fun saveData(photoAlbumName: String,
                 success: () -> Unit,
                 error: (String) -> Unit){
        if (TextUtils.isEmpty(photoAlbumName)) {
            error("请填写相册名")
            return
        }
        // A cover is required only when creating: in edit mode with coverUrl "" the check passes
        // and the album keeps its existing url.
        if (TextUtils.isEmpty(coverUrl)&& isEditModeLiveData.value != true) {
            error("请设置相册封面")
            return
        }
        if (!NetworkUtil.isNetAvailable(GreasyApp.instance)) {
            error("请联网后再试")
            return
        }

        // The coroutine is cancelled with the ViewModel; the callbacks run back on the launching
        // dispatcher once the IO work returns.
        viewModelScope.launch {

            val result = makeCreateOrModifyRequest(photoAlbumName)
            result.onSuccess {
                success()
            }
            result.onFailure {
                val responseThrowable = it as ResponseThrowable
                error(responseThrowable.msg)
            }
        }

    }


    private suspend fun makeCreateOrModifyRequest(photoAlbumName: String): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                val userId = getCurrentUserId()
                val galleryPhotoAlbum: GalleryPhotoAlbum

                if (isEditModeLiveData.value == true) {
                    // Edit mode changes the album object held in albumLiveData in place, so that
                    // album must have been set before saving.
                    galleryPhotoAlbum = albumLiveData.value!!
                } else {
                    galleryPhotoAlbum = GalleryPhotoAlbum()
                    galleryPhotoAlbum.userId = userId
                }

                galleryPhotoAlbum.name = photoAlbumName

                // The upload needs both a local file and a key; a key without a local path only
                // sets the url.
                if (!TextUtils.isEmpty(localCoverPath)&&!TextUtils.isEmpty(coverUrl)) {
                    //上传封面
                    var path = Uri.fromFile(File(localCoverPath!!));
                    val tmb_upload_request = PutObjectRequest(
                        OssManager.bucketName(),
                        coverUrl, path
                    );

                    val tmbPutResult = OssManager.ossClient()?.putObject(tmb_upload_request)

                    // A null client or null result also gives a status other than 200, so it fails
                    // the save before any album request is sent.
                    if (tmbPutResult?.statusCode != 200) {
                        return@withContext Result.failure(ResponseThrowable(ERROR.UPLOAD_ERROR))
                    }
                }

                if(!TextUtils.isEmpty(coverUrl)){
                    galleryPhotoAlbum.url=coverUrl
                }

                val call: Call<out BaseResult<Any?>> = if (isEditModeLiveData.value == true) {
                    api.modifyAlbum(galleryPhotoAlbum)
                } else {
                    api.addAlbum(galleryPhotoAlbum)
                }

                // execute() blocks, which is why the whole request runs inside
                // withContext(Dispatchers.IO).
                val response = call.execute()

                if (response.isSuccessful) {
                    val body = response.body()
                    // Only body code 100 counts as success; any other code becomes a failure built
                    // from the response body.
                    if (body?.code == 100) {
                        if(isEditModeLiveData.value == true){
                            //根据serverId更新本地记录
                            val album = getDatabase().galleryMediaDao
                                .getAlbum(galleryPhotoAlbum.serverId)
                            if(album!=null){
                              getDatabase().galleryMediaDao.updateAlbums(galleryPhotoAlbum)
                            }
                        }
                        return@withContext Result.success(true)
                    } else {
                        return@withContext Result.failure(
                            ResponseThrowable(body!!))
                    }
                } else {
                    return@withContext Result.failure(ResponseThrowable(ERROR.NETWORK_ERROR))
                }

            } catch (e: Throwable) {
                // Any exception, including ones thrown by getCurrentUserId, the upload or the
                // database, is converted by ExceptionHandle into the failure result.
                return@withContext Result.failure(ExceptionHandle.handleException(e))
            }
        }
    }

}

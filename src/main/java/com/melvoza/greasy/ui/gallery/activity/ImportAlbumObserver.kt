/*
 * Receives the server's album list for the system gallery import screen and appends it to the
 * activity's albums. It preselects one album, then always dismisses the loading dialog and
 * refreshes the check state.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.melvoza.greasy.util.BaseRx2Subscriber
import timber.log.Timber

/**
 * 功能：相册导入，获取服务器相册列表
 *
 */
class ImportAlbumObserver(private val activity: SystemGalleryImportActivity) :
    BaseRx2Subscriber<BaseResult<List<GalleryPhotoAlbum>>?>() {
    override fun onNext(t: BaseResult<List<GalleryPhotoAlbum>>) {
        // Only code 100 adds albums; any other code skips them, but the dialog is still dismissed
        // and updateCheckState still runs.
        if (t != null && t.code == 100) {
            activity.photoAlbums.addAll(t.data)

            val loAlbum = activity.photoAlbums.firstOrNull {
                // A positive serverPhotoAlbumId selects the album with that serverId, otherwise
                // the one named "日常"; the first match wins and no match selects nothing.
                if (activity.serverPhotoAlbumId > 0) it.serverId == activity.serverPhotoAlbumId
                else it.name == "日常"
            }

            if (loAlbum != null) {
                activity.choosePhotoAlbums.add(loAlbum)
            }
        }

        activity.tipDialog.dismiss()
        activity.updateCheckState()
    }

    override fun onError(e: Throwable) {
        Timber.tag("SystemGalleryImport")
        Timber.e(e)
        activity.tipDialog.dismiss()
    }
}

/*
 * Rx subscriber that, when a result with code 100 arrives, writes its data into the view model's
 * recommendAlbums LiveData.
 */
package com.melvoza.greasy.ui.gallery.viewmodel

import androidx.lifecycle.MutableLiveData
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class ModifyAlbumCallback constructor(private val viewModel: GalleryPhotoAlbumCreateOrModifyViewModel) :
    BaseRx2Subscriber<BaseResult<*>>() {
    override fun onSuccess(t: BaseResult<*>) {
        when(t.code){
            // Any other code leaves recommendAlbums unchanged.
            100->{
            (viewModel.recommendAlbums as MutableLiveData<Any?>).value = t.data
        }
        }
    }
}

/*
 * Observer for the gallery home data that feeds only the recall list into recallAdapter.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.melvoza.greasy.http.api.model.GetGalleryHomeData

internal class GalleryHomeRecallObserver(
    private val activity: GalleryHomeActivity,
    ) : (GetGalleryHomeData?) -> Unit {

    override fun invoke(data: GetGalleryHomeData?) {
        // Null data still passes null recalls to the adapter rather than skipping the update.
        activity.recallAdapter.setList(data?.recall)
    }
}

/*
 * Click handler that opens the photo-album create-or-modify screen from the main activity, passing
 * null as its argument.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.ui.gallery.activity.GalleryPhotoAlbumCreateOrModifyActivity

internal class SecondFloorAlbumClick(private val mainActivity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        GalleryPhotoAlbumCreateOrModifyActivity.Launcher.start(mainActivity, null)
    }

}

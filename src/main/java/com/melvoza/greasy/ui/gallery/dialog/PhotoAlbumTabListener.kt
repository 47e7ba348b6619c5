/*
 * Handles a tab switch in the album dialog by clearing the list, updating the title and list mode,
 * then reloading data.
 */
package com.melvoza.greasy.ui.gallery.dialog

import com.google.android.material.tabs.TabLayout

class PhotoAlbumTabListener(val dialog: PhotoAlbumPhotoListAddDialog) : TabLayout.OnTabSelectedListener {
	override fun onTabReselected(tab: TabLayout.Tab?) {}
	override fun onTabUnselected(tab: TabLayout.Tab?) {}
	override fun onTabSelected(tab: TabLayout.Tab?) {
		dialog.needsReload = false
		dialog.galleryPhotoAlbumListAdapter.setNewInstance(null)
		dialog.updateTitle()
		// The list mode is picked from the newly selected tab's index before data is refreshed.
		dialog.switchRvMode(dialog.binding.tabLayout.selectedTabPosition)
		dialog.refreshAdapterData()
	}
}

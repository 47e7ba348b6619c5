/*
 * Handles a full reload of gallery groups on the home screen. It stops the refresh spinner, shows
 * the content, sets the empty view and replaces the adapter's list. GalleryHomeMoreGroupsObserver
 * appends later pages instead.
 */
package com.melvoza.greasy.ui.gallery.activity

import androidx.core.view.isVisible
import com.melvoza.greasy.persistence.entity.GalleryGroup

internal class GalleryHomeGroupsObserver(
    private val activity: GalleryHomeActivity,
) : (List<GalleryGroup>?) -> Unit {
    override fun invoke(navGroups: List<GalleryGroup>?) {
        // The spinner stops first; the empty view shows for both null and empty lists.
        activity.binding.refreshLayout.isRefreshing = false
        activity.binding.contentLayout.isVisible = true
        activity.binding.llEmptyGallery.isVisible = navGroups.isNullOrEmpty()
        activity.groupAdapter.setList(navGroups)
    }
}

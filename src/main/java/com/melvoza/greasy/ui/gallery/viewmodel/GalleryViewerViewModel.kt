/*
 * Holds one observable Int that the page's fragment observes; it starts with no value, so
 * observers receive nothing until one is set.
 */
package com.melvoza.greasy.ui.gallery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * One per page of the recall viewer (keyed "view_position_key_<pos>"): the vertical pager's scroll
 * state while that page is selected, which the page's fragment observes.
 */
class GalleryViewerViewModel : ViewModel() {
    val position = MutableLiveData<Int>()
}

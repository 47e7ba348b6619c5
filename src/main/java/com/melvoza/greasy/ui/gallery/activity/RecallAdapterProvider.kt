/*
 * A singleton factory that builds a new GalleryHomeRecallAdapter on every call rather than reusing
 * one.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.melvoza.greasy.ui.gallery.adapter.GalleryHomeRecallAdapter

internal object RecallAdapterProvider : Function0<GalleryHomeRecallAdapter> {
    override fun invoke(): GalleryHomeRecallAdapter {
        return GalleryHomeRecallAdapter()
    }
}

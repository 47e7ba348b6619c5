/*
 * Shows the count text only while the watched field holds some text. Only afterTextChanged does
 * anything.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

class SearchTextWatcher(
    val fragment: GalleryViewerFragment,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as empty, so the count text is hidden.
        val empty = TextUtils.isEmpty(s?.toString())
        if (!empty) {
            fragment.binding.countText.visibility = View.VISIBLE
        } else {
            fragment.binding.countText.visibility = View.GONE
        }
    }
}

/*
 * Turns an ordinary click listener into an item click listener, so a tap on the flipper's shown
 * item reaches it.
 */
package com.melvoza.greasy.ui.gallery.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterViewFlipper

// Layout piece (not from the original sources): the recall card's flipper (item_gallery_recall, id flip), which the
// home screen's adapter gives a plain click listener (addChildClickViewIds); a tap on the shown item reaches it.
class RecallCardFlipper(context: Context, attrs: AttributeSet?) : AdapterViewFlipper(context, attrs) {
    override fun setOnClickListener(l: OnClickListener?) {
        // An AdapterView throws when given a plain click listener, so the listener is wrapped
        // instead; the flipper itself is passed as the clicked view, and null clears the item
        // listener.
        onItemClickListener = if (l == null) null else OnItemClickListener { _, _, _, _ -> l.onClick(this) }
    }
}

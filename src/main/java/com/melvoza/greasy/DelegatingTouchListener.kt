/*
 * Adapts a Kotlin lambda to View.OnTouchListener, returning whatever the lambda returns.
 */
package com.melvoza.greasy

import android.view.MotionEvent
import android.view.View

class DelegatingTouchListener(
    private val touchHandler: (View, MotionEvent) -> Boolean
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return touchHandler(v, event)
    }
}

/*
 * Click handler whose only step is asking the main activity to hide the second floor.
 */
package com.melvoza.greasy

import android.view.View

internal class SecondFloorHideClick(private val mainActivity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        mainActivity.hideSecondFloor()
    }

}

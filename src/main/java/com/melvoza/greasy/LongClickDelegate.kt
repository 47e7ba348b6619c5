/*
 * Forwards long clicks to the lambda and returns its handled flag.
 */
package com.melvoza.greasy

import android.view.View

class LongClickDelegate(val listener:(View)->Boolean):View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return listener(v!!)
    }
}

package com.melvoza.greasy

import androidx.lifecycle.Observer

// caseIndex tells which screen registered the observer; every screen forwards the value unchanged
class ClassKeyedObserver(val caseIndex:Int, val callback:(Any?)->Unit):Observer<Any?> {
    /**
     * caseIndex plays no part here; the value, null included, goes straight to callback.
     */
    override fun onChanged(t: Any?) {
        callback(t)
    }
}

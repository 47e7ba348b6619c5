/*
 * Overrides e to build one line from message and throwable, then pass level and that line on while
 * holding the lock on h6.g.a, so concurrent calls never interleave their deliveries.
 */
package com.melvoza.greasy

import android.annotation.SuppressLint

class DebugLogTree : y8.a_2.a_3() {
    @SuppressLint("LogNotTimber")
    override fun e(level: String?, message: String, throwable: Throwable?) {
        // Appends the stack trace and hands the message to every registered sink
        synchronized(h6.g.a) {
            var tmpMessage = message

            if (throwable != null)
                // E.g. message "boom" becomes "boom : " followed by the text c7.b_2.f returns for
                // the throwable.
                tmpMessage += " : " + c7.b_2.f(throwable)

            if (throwable != null && tmpMessage == null)
                tmpMessage = c7.b_2.f(throwable)
            if (tmpMessage == null || tmpMessage.isEmpty())
                tmpMessage = "Empty/NULL log message"

            for (thisTree in h6.g.a.a as ArrayList<h6.e_2>) {
                thisTree.b()
                thisTree.a(level, tmpMessage)
            }
        }
    }
}

package com.melvoza.greasy

import androidx.core.util.Consumer

class SuccessConsumer(private val success: Function0<Unit>) : Consumer<q7.e_2> {
    override fun accept(result: q7.e_2) {
        // success runs only when result.b is true. Otherwise nothing happens.
        if (result.b)
            success()
    }
}

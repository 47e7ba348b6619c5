package com.melvoza.greasy

import androidx.core.util.Consumer

class SuccessConsumer(private val success: Function0<Unit>) : Consumer<com.tbruyelle.rxpermissions2.Permission> {
    override fun accept(result: com.tbruyelle.rxpermissions2.Permission) {
        // success runs only when result.granted is true. Otherwise nothing happens.
        if (result.granted)
            success()
    }
}

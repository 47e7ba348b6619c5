/*
 * Reads the given file as UTF-8 text and parses it with Gson into a PoisonChickenSoup, returning a
 * default-constructed one when the text is empty; read errors propagate out of call.
 */
package com.melvoza.greasy.ui.miss.helper

import android.text.TextUtils
import com.melvoza.greasy.http.api.model.PoisonChickenSoup
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.concurrent.Callable

class PoisonChickenSoupFileLoader(private val file: File) : Callable<PoisonChickenSoup> {

    override fun call(): PoisonChickenSoup {
        var soup = PoisonChickenSoup()
        val text = InputStreamReader(FileInputStream(file), Charsets.UTF_8).use { it.readText() }
        if (TextUtils.isEmpty(text).not()) {
            soup = Gson().fromJson(text, PoisonChickenSoup::class.java)
        }
        return soup
    }
}

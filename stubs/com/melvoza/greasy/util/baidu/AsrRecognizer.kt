// Stand-in for the app's Baidu speech recogniser: no recogniser is served here, so speech() gives no result and throws.
package com.melvoza.greasy.util.baidu

import java.io.File

class AsrRecognizer {
    fun speech(file: File): Nothing =
        throw UnsupportedOperationException("no Baidu speech recogniser is available here")
}

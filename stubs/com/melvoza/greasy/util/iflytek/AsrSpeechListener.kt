// Stand-in for the app's iflytek speech-recogniser listener: hears a recognised text, an error, and the end of a recognition.
package com.melvoza.greasy.util.iflytek

interface AsrSpeechListener {
    fun onResult(result: String)

    fun onError(throwable: Throwable)

    fun onComplete()
}

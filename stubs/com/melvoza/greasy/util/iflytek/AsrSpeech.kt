// Stand-in for the app's iflytek speech recogniser: no recogniser is served here, so every recognition reports an error and no result, then completes.
package com.melvoza.greasy.util.iflytek

import android.os.Handler
import android.os.Looper
import java.io.File

class AsrSpeech {

    /** A response of the recogniser. */
    class ResponseData

    private var listener: AsrSpeechListener? = null

    fun startListening(audioFile: File, listener: AsrSpeechListener) {
        this.listener = listener
        Handler(Looper.getMainLooper()).post {
            notifyError(this, UnsupportedOperationException("no speech recogniser is available here"))
        }
    }

    companion object {
        @JvmStatic
        fun deliverText(speech: AsrSpeech, text: String) {
            speech.listener?.onResult(text)
            speech.listener?.onComplete()
        }

        /** A response carries no text here. */
        @JvmStatic
        fun deliverResponse(speech: AsrSpeech, response: ResponseData) {
            speech.listener?.onComplete()
        }

        @JvmStatic
        fun handleResponse(speech: AsrSpeech, response: ResponseData) {
            deliverResponse(speech, response)
        }

        @JvmStatic
        fun notifyError(speech: AsrSpeech, throwable: Throwable) {
            speech.listener?.onError(throwable)
            speech.listener?.onComplete()
        }
    }
}

/*
 * Maps each recognition result to an observable: err_no 9521 starts a new recognition of the same
 * file through RxHelper.ioObservable.
 */
package com.melvoza.greasy.util.baidu

import com.melvoza.greasy.util.RxHelper

import java.io.File

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class StartListeningCallback(private var recognizer: AsrRecognizer, private val file: File) :
    Function1<BaiduAsrResult, ObservableSource<out BaiduAsrResult>> {
    override fun invoke(it: BaiduAsrResult): ObservableSource<out BaiduAsrResult> {
        return if (it.err_no == 9521) {
            // error 9521: run the recognition again for the same file
            RxHelper.ioObservable { recognizer.speech(file) }
        } else {
            // Every other code, including other errors, is emitted once as is.
            Observable.just(it)
        }
    }

}

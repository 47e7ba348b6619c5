package com.melvoza.greasy.util

import android.annotation.SuppressLint
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.util.Logger
import io.reactivex.ObservableEmitter
import okhttp3.Request
import org.joda.time.DateTime
import retrofit2.Call

/**
 * 统一处理Retrofit2的错误
 */
@SuppressLint("LogNotTimber")
object RetrofitErrorHelper {

    /**
     * 执行Retrofit请求并返回响应体，执行时发生异常会统一打印异常信息
     */
    @JvmStatic
    fun <T> executeBody(call: Call<T>): T? {
        // Returns null for both non-2xx responses and thrown errors. Only thrown errors are
        // logged.
        try {
            // This runs the call synchronously, so it must not run on the main thread.
            val response = call.execute()
            if (response.isSuccessful) {
                return response.body()
            }
        } catch (e: Throwable) {
            logError(call, e)
            e.printStackTrace()
        }
        return null
    }

    /**
     * 统一打印网络请求异常错误信息
     * @param call 请求
     * @param e Throwable异常
     */
    @JvmStatic
    fun logError(call: Call<*>, e: Throwable) {
        Logger.tag("RetrofitU")
        Logger.error(e)
        val request: Request = call.request()
        val message = "${ExceptionHandle.handleException(e).msg}" +
                "\n${DateTime.now().toString("yyyy-MM-dd HH:mm:ss.SSS")}" +
                "\n ${"Request"} " +
                "\n${"method:${request.method}"}" +
                "\n${"url:${request.url}"}" +
                "\n${"body:${request.body}"}" +
                "\n${""}"
    }
}

/**
 * The same as [RetrofitErrorHelper.executeBody], called on the call itself.
 */
fun <T> Call<T>.executeBody(): T? = RetrofitErrorHelper.executeBody(this)

/**
 * Runs the call on the calling thread and hands its body to [emitter], then completes. A missing
 * body (an HTTP error status) ends the stream with an error instead, so the subscriber's onError
 * ends its wait; an exception from execute() propagates to the caller.
 */
fun <T> Call<T>.emitBody(emitter: ObservableEmitter<in T>) {
    val response = execute()
    val body = response.body()
    if (body != null) {
        emitter.onNext(body)
        emitter.onComplete()
    } else {
        emitter.onError(IllegalStateException("HTTP " + response.code()))
    }
}

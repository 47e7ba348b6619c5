/*
 * Turns any throwable from network, parsing or upload work into a ResponseThrowable that carries
 * an ERROR code and message, keeping the original as its cause. handleException tests the
 * throwable's type in a fixed order, and the first match wins. An existing ResponseThrowable is
 * returned unchanged. An HTTP 401 or 403 also logs the user out before it is reported as
 * unauthorized.
 */
package com.melvoza.greasy.http.error

import com.melvoza.greasy.logoutUser
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.persistence.database.GreasyDatabase
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import retrofit2.HttpException
import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.text.ParseException

object ExceptionHandle {

    @JvmStatic
    fun handleException(e: Throwable): ResponseThrowable {
        val ex: ResponseThrowable
        // Already classified errors pass straight through, so their own code and message are kept
        // rather than replaced.
        if (e is ResponseThrowable) {
            ex = e
        } else if (e is JsonParseException
                || e is ParseException || e is MalformedJsonException) {
            //解析错误
            ex = ResponseThrowable(ERROR.PARSE_ERROR, e)
        } else if (e is UnknownServiceException || e is UnknownHostException) {
            //连接网络错误
            ex = ResponseThrowable(ERROR.NETWORK_ERROR, e)
        } else if (e is IllegalArgumentException || e is IllegalStateException) {
            //参数错误 缺少必要字段
            ex = ResponseThrowable(ERROR.API_ERROR, e)
        } else if (e is SocketTimeoutException) {
            //网络访问超时
            ex = ResponseThrowable(ERROR.HTTP_TIME_OUT_ERROR, e)
        } else if (e is ConnectException) {
            //服务器连接不上
            ex = ResponseThrowable(ERROR.HTTP_CONNECT_ERROR, e)
        } else if (e is HttpException) {
            // Both 401 and 403 count as lost authorization; every other HTTP status becomes the
            // generic HTTP_ERROR.
            if (e.code() == 401 || e.code() == 403) {
                // The user value that logoutUser passes to this callback is written through the
                // database's user DAO.
                logoutUser {
                    GreasyDatabase.getInstance(GreasyApp.instance).userDao.insertUser(it)
                }
                ex = ResponseThrowable(ERROR.HTTP_UNAUTHORIZED, e)
            } else {
                ex = ResponseThrowable(ERROR.HTTP_ERROR, e)
            }
        } else if (e is FileNotFoundException) {
            ex = ResponseThrowable(ERROR.FILE_NOT_FOUND, e)
        } else if (e is ClientException || e is ServiceException) {
            ex = ResponseThrowable(ERROR.UPLOAD_ERROR, e)
        } else {
            // Anything not matched above, including unchecked exceptions of other types, is
            // reported as UNKNOWN.
            ex = ResponseThrowable(ERROR.UNKNOWN, e)
        }
        // Runs on every path, including the pass-through case.
        e.printStackTrace()
        return ex
    }

}

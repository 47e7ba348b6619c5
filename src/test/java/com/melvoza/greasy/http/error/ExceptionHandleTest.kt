/*
 * Feeds ExceptionHandle.handleException one throwable of each kind. For each, it checks the code
 * and message of the ERROR it maps to, and that the original throwable is kept as the cause. A
 * ResponseThrowable passed in comes back as the same object, not wrapped again. The tables are
 * emptied first so that the 401 case finds no signed-in user.
 */
package com.melvoza.greasy.http.error

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.google.gson.JsonParseException
import com.melvoza.greasy.persistence.database.getDatabase
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

// Each kind of failure becomes the ResponseThrowable of its ERROR, keeping the cause.
@RunWith(RobolectricTestRunner::class)
class ExceptionHandleTest {
    /**
     * An HttpException with the given status and an empty body; only the status differs between
     * the HTTP cases.
     */
    private fun http(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))

    @Test
    fun mapsEachFailureKind() {
        getDatabase().clearAllTables() // no signed-in user: a 401 has no one to sign out
        val cases = listOf(
            JsonParseException("bad") to ERROR.PARSE_ERROR,
            UnknownHostException() to ERROR.NETWORK_ERROR,
            IllegalStateException() to ERROR.API_ERROR,
            SocketTimeoutException() to ERROR.HTTP_TIME_OUT_ERROR,
            ConnectException() to ERROR.HTTP_CONNECT_ERROR,
            http(401) to ERROR.HTTP_UNAUTHORIZED,
            http(403) to ERROR.HTTP_UNAUTHORIZED,
            http(500) to ERROR.HTTP_ERROR,
            FileNotFoundException() to ERROR.FILE_NOT_FOUND,
            ClientException("no network") to ERROR.UPLOAD_ERROR,
            ServiceException(403, "denied", "code", "request", "host", "raw") to ERROR.UPLOAD_ERROR,
            RuntimeException() to ERROR.UNKNOWN
        )
        for ((e, kind) in cases) {
            val mapped = ExceptionHandle.handleException(e)
            // The throwable's toString is the assertion message, so a mismatch names the case that
            // failed.
            assertEquals(e.toString(), kind.code, mapped.code)
            assertEquals(kind.msg, mapped.msg)
            assertSame(e, mapped.cause)
        }
        val given = ResponseThrowable(7, "server said no")
        // assertSame rather than assertEquals: the same instance must come back, so its code 7 and
        // its message are kept.
        assertSame(given, ExceptionHandle.handleException(given))
    }
}

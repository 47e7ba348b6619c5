/*
 * Adapts a Retrofit callback to a suspended coroutine: a 2xx response resumes it with the body, a
 * non-2xx response with HttpException, and a transport failure with the thrown Throwable.
 */
package retrofit2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes with the response body, which may be null.
 */
internal class BodyCallback(private val continuation: Continuation<Any?>) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}

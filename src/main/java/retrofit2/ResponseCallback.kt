/*
 * Adapts a Retrofit callback to a coroutine that receives the whole Response, leaving status
 * checks to the caller; only a transport failure resumes with an exception.
 */
package retrofit2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes with the whole response, successful or not.
 */
internal class ResponseCallback(private val continuation: Continuation<Any?>) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}

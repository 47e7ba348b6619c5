/*
 * Adapts a Retrofit callback to a suspended coroutine whose result must be non-null; non-2xx
 * responses and transport failures also resume it with an exception.
 */
package retrofit2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes with the response body; a missing body on a successful response is an error.
 */
internal class NullableBodyCallback(
    private val continuation: Continuation<Any?>
) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                // Retrofit tags each request it builds from a service method with an Invocation,
                // which names that method in the message, for example "Response from
                // com.x.Api.getUser was null but response body type was declared as non-null".
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val e = KotlinNullPointerException(
                          "Response from " +
                          method.declaringClass.name +
                          '.' +
                          method.name +
                          " was null but response body type was declared as non-null"
                         )
                continuation.resumeWithException(e)
            } else {
                continuation.resume(body)
            }
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }
    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}

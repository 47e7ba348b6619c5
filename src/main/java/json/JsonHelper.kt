/*
 * Makes a new Gson per call. Malformed text throws Gson's JsonSyntaxException rather than
 * returning null.
 */
package json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Reads JSON into the type a Gson TypeToken names (null for null or empty text).
 */
object JsonHelper {

    fun <T> fromJson(json: String?, type: TypeToken<T>): T? = Gson().fromJson(json, type.type)
}

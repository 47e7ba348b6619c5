/*
 * Builds one Retrofit instance lazily and rebuilds it whenever the base-URL system property no
 * longer matches it. The OkHttp client runs two application interceptors in order: first the
 * headers from getHeaders, reading the signed-in user at call time, then NetCryptoInterceptor.
 * create(Class) returns a service proxy bound to whichever Retrofit instance exists at that
 * moment.
 */
package app.net.crypto

import com.melvoza.greasy.persistence.database.getCurrentUser
import com.netease.nim.uikit.common.http.ApiConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's server client: Retrofit with Gson and the RxJava 2 call adapter over OkHttp. Each
 * request carries the signed-in user's token, and NetCryptoInterceptor handles the sign-in paths.
 * The base URL is the setting [BASE_URL_SETTING] (a system property), ApiConfig.API_HOST by default.
 */
object ServiceFactory {
    const val BASE_URL_SETTING = "greasy.baseUrl"

    const val HELP_URL = ApiConfig.HOST + "help.html"
    const val USER_AGREEMENT_URL = ApiConfig.HOST + "agreement.html"
    const val SERVICE_TERMS_URL = ApiConfig.HOST + "terms.html"
    const val PRIVACY_POLICY_URL = ApiConfig.HOST + "privacy.html"
    const val PERSONAL_INFO_LIST_URL = ApiConfig.HOST + "personal-info.html"
    const val THIRD_PARTY_SDK_URL = ApiConfig.HOST + "third-party-sdk.html"
    const val SWEET_DESC_URL = ApiConfig.HOST + "sweet.html"
    const val CANCELLATION_AGREEMENT_URL = ApiConfig.HOST + "cancellation.html"
    const val SERVICE_PRESETTINGS_URL = ApiConfig.HOST + "presettings.html"

    /**
     * Guarded by the synchronized retrofit(); null until the first service is created.
     */
    private var retrofit: Retrofit? = null

    /** The local audio cache (see AudioCache). */
    val host: AudioCache get() = AudioCache

    /**
     * Read on every retrofit() call, so a later change affects only services created afterwards;
     * Retrofit rejects a base URL whose path does not end in a slash.
     */
    val baseUrl: String
        get() = System.getProperty(BASE_URL_SETTING) ?: ApiConfig.API_HOST

    fun <T> create(service: Class<T>): T = retrofit().create(service)

    inline fun <reified T> create(): T = create(T::class.java)

    /**
     * The headers a request to the app's server carries: the signed-in user's token.
     */
    fun getHeaders(): Map<String, String> {
        val token = getCurrentUser()?.token
        // An absent or empty token sends no Authorization header; the raw token is the whole
        // header value.
        return if (token.isNullOrEmpty()) emptyMap() else mapOf("Authorization" to token)
    }

    @Synchronized
    private fun retrofit(): Retrofit {
        val url = baseUrl
        // Reuses the instance only when its normalized base URL text equals the current setting.
        retrofit?.let { if (it.baseUrl().toString() == url) return it }
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // header() replaces any header of the same name already on the request.
                getHeaders().forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            }
            .addInterceptor(NetCryptoInterceptor())
            .build()
        // Gson converter and RxJava 2 adapter; the new instance is cached before it is returned.
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .also { retrofit = it }
    }

    /**
     * Media on the app's own host is fetched with the same headers as its API.
     */
    object ApiHost {
        /**
         * Matches any URL that starts with the root of the base URL's scheme, host and port; a
         * base with path /api/ reduces to path /. A malformed base URL makes toHttpUrl throw.
         */
        fun needsHeaders(url: String?): Boolean =
            url != null && url.startsWith(baseUrl.toHttpUrl().resolve("/").toString())

        /**
         * The same headers the API interceptor adds, read at call time.
         */
        fun prepareHeaders(): Map<String, String> = getHeaders()
    }
}

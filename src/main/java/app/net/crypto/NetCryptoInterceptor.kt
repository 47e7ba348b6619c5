/*
 * Intercepts OkHttp calls to selected account endpoints, DES/CBC-encrypting their request bodies
 * into Base64 text and decrypting their successful responses back into JSON. Endpoints are matched
 * by substring of the encoded path, with one list for requests and a shorter one for responses, so
 * a call can be encrypted outbound yet get its response back untouched. Both directions build the
 * key and IV the same way from constants; cipher errors are logged and the body replaced with an
 * empty request or a fixed error JSON.
 */
package app.net.crypto

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Base64

import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.util.Charsets

import timber.log.Timber

import java.io.IOException

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

/**
 * 请求、响应参数加密，解密算法
 */
class NetCryptoInterceptor() : Interceptor {

    @SuppressLint("GetInstance")
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // encodedPath excludes host and query, and contains() matches substrings, so a path ending
        // in v2/account/SMSLogin_SendCode also satisfies the SMSLogin check in both lists.
        val api = request.url.encodedPath
        val user = getCurrentUser()
        val token = user?.token
        if (token != null) {
            token.substring(24, 31)
        }
        val body = request.body
        //请求参数DES加密
        val needEncodeReq = api.contains("v2/account/UserLogin")
                || api.contains("v2/account/SMSLogin")
                || api.contains("v2/account/SMSLogin_SendCode")
                || api.contains("v2/account/ForgotPassword")
                || api.contains("v2/account/ForgotPassword_SendCode")
                || api.contains("v2/account/Register")
                || api.contains("v2/account/Register_SendCode")
                || api.contains("v2/account/ChangeMobile")
                || api.contains("v2/account/ChangeMobile_SendCode")
                || api.contains("v2/account/ThirdPartyLogin_SendCode")
                || api.contains("v2/account/CheckThirdPartyLoginInfo")
                || api.contains("v2/account/BindThirdPartyLoginInfo")
                || api.contains("v2/account/OneKeyLogin")
                || api.contains("v2/account/acrosscheck")
                || api.contains("v2/account/acrossset")
        val response = if (body != null && needEncodeReq) {
            val buffer = Buffer()
            body.writeTo(buffer)
            // Writes the original body into memory to get its plaintext; a body that writes
            // nothing yields an empty string, which skips encryption.
            var paramStr = buffer.readUtf8()
            buffer.close()
            var strEncrypt: String? = null

            if (!TextUtils.isEmpty(paramStr)) {
                try {
                    val keyStr = ""
                    val keyIv = AES_IV_PARAMETER.toByteArray(Charsets.UTF_8)
                    val key = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(keyStr.toByteArray(Charsets.UTF_8)))
                    val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
                    val ivParam = IvParameterSpec(keyIv)
                    cipher.init(Cipher.ENCRYPT_MODE, key, ivParam)
                    val encrypt = cipher.doFinal(paramStr.toByteArray(Charsets.UTF_8))
                    // The ciphertext is sent as Base64 text using Android's DEFAULT flags, which
                    // insert line breaks.
                    strEncrypt = String(Base64.encode(encrypt, Base64.DEFAULT), Charsets.UTF_8)
                } catch (e: Exception) {
                    // Timber.tag sets the tag only for the next log call on this thread, so it
                    // must directly precede Timber.e.
                    Timber.tag("NetCryptoUtils")
                    Timber.e(e)
                }

            }
            // If the body was empty or encryption threw, the request still goes out, but with an
            // empty text body.
            var body_encrypt = ""
            if (strEncrypt != null) body_encrypt = strEncrypt
            val requestBody = body_encrypt.toRequestBody("text/plain; charset=utf-8".toMediaTypeOrNull())
            // Content-type and Content-Length are overwritten because the new body differs in type
            // and size from the original; the HTTP method is kept.
            val requestNew = request.newBuilder()
                    .header("Content-type", requestBody.contentType().toString())
                    .header("Content-Length", requestBody.contentLength().toString())
                    .method(request.method, requestBody)
                    .build()
            chain.proceed(requestNew)
        } else {
            chain.proceed(chain.request())
        }

        //响应参数DES解密
        val needDecodeResp = api.contains("v2/account/UserLogin")
                || api.contains("v2/account/SMSLogin")
                || api.contains("v2/account/ForgotPassword")
                || api.contains("v2/account/Register")
                || api.contains("v2/account/CheckThirdPartyLoginInfo")
                || api.contains("v2/account/BindThirdPartyLoginInfo")
                || api.contains("v2/account/OneKeyLogin")
        // Only 2xx responses from the decrypt list are rewritten; all others are returned as
        // received at the end.
        if (response.isSuccessful && needDecodeResp) {
            val body = response.body
            // string() consumes the body, so the response must be rebuilt with a fresh body rather
            // than returned as is.
            val bufferString = body?.string()
            var strDecrypt: String? = null

            if (!TextUtils.isEmpty(bufferString)) {
                try {
                    val keyStr = ""
                    val keyIv = AES_IV_PARAMETER.toByteArray(Charsets.UTF_8)
                    //从原始密钥数据创建 DES 密钥
                    val key = SecretKeyFactory.getInstance("DES")
                            .generateSecret(DESKeySpec(keyStr.toByteArray(Charsets.UTF_8)))
                    val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
                    val ivParam = IvParameterSpec(keyIv)
                    cipher.init(Cipher.DECRYPT_MODE, key, ivParam)
                    // bufferString is non-null here because TextUtils.isEmpty returns true for
                    // null.
                    val encrypt = cipher.doFinal(Base64.decode(bufferString!!.toByteArray(Charsets.UTF_8), Base64.DEFAULT))
                    strDecrypt = String(encrypt, Charsets.UTF_8)
                } catch (e: Exception) {
                    Timber.tag("NetCryptoUtils")
                    Timber.e(e)
                }

            }
            //返回解密数据
            val body_decrypt = strDecrypt
                    ?: "{\"code\":3,\"msg\":\"解密失败\"}"
            // When decryption failed or the body was empty, the client gets the fixed JSON with
            // code 3 instead, labelled as application/json.
            val responseBody = body_decrypt.toResponseBody("application/json; charset=UTF-8".toMediaType())
            return response.newBuilder().body(responseBody).build()
        }

        return response
    }

    companion object {
        //DES初始化向量
        private val AES_IV_PARAMETER = ""
    }

}

/*
 * Holds the storage client, bucket name and base URL that applySts writes; OssManager keeps one
 * holder and reads these fields.
 */
package app.sync

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.persistence.entity.AliSts

/**
 * Holds the object-storage client built from the STS credentials that the server hands out.
 */
class AliyunHolder {
    /**
     * Null until applySts has run once; each call replaces it with a new client.
     */
    var ossClient: OSS? = null
    var bucketName: String = ""
    var baseUrl: String? = null

    companion object {
        const val ENDPOINT_SETTING = "greasy.ossEndpoint"

        /**
         * The endpoint is the setting [ENDPOINT_SETTING] (a system property) where it is given,
         * else the one the credentials name.
         */
        @JvmStatic
        fun applySts(host: AliyunHolder, sts: AliSts) {
            // Order: the system property, then BucketEndpoint unless it is null or empty, then
            // HttpHost.
            val endpoint = System.getProperty(ENDPOINT_SETTING)
                ?: sts.BucketEndpoint.takeUnless { it.isNullOrEmpty() } ?: sts.HttpHost
            // The client signs with the temporary key pair and security token from the
            // credentials.
            val credentials = OSSStsTokenCredentialProvider(sts.AccessKeyId, sts.AccessKeySecret, sts.SecurityToken)
            host.ossClient = OSSClient(GreasyApp.instance, endpoint, credentials, ClientConfiguration())
            // A missing bucket becomes an empty name.
            host.bucketName = sts.Bucket ?: ""
            host.baseUrl = sts.HttpHost
        }
    }
}

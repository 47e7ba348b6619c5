/*
 * Sends the scripAndTokenForHttps request that fetches a phone scrip and token, then decodes the
 * reply and reports it through a ResultCallback. login answers cached preliminary requests at
 * once; fetchScrip fills the config with package name, certificate digest and a per-request AES
 * key and IV. It then sends either an encrypted request, with the AES key wrapped by RSA, or a
 * signed plain one. The LoginConfig is shared state: values written before sending, such as
 * aes_key, isRisk and scripKey, are read again in the response handler, and a risk reply re-enters
 * fetchScrip once with isGotScrip set.
 */
package app.quicklogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

import model.LoginConfig;

import audio.AudioSink;
import common.ClassNames;
import entity.EncryptedParams;
import entity.RequestParams;
import http.EncryptedRequest;
import http.HttpCallback;
import http.HttpClient;
import http.Request;
import server.ServerConfig;
import util.DeviceInfo;
import util.RsaKeys;
import util.SaveScripTask;
import util.ScripCache;
import util.Storage;
import util.TaskRunner;

public final class LoginRequest {
    @SuppressLint("StaticFieldLeak")
    public static LoginRequest instance;

    public final HttpClient httpClient;
    public final Context context;

    public LoginRequest(Context context) {
        // Only the application context is kept, not whatever context the caller passed.
        this.context = context.getApplicationContext();
        this.httpClient = HttpClient.getInstance();
    }

    public final void login(final LoginConfig config, final ResultCallback callback) {
        // logintype defaults to 0 when absent.
        int logintype = config.getInt("logintype", 0);
        if (config.getBoolean("isCacheScrip")) {
            config.getString("securityphone", "");
            // With isCacheScrip set and logintype 3, the callback gets 103000 with desc "true"
            // straight away and no network call is made. Every other case goes to fetchScrip.
            if (logintype == 3) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("resultCode", "103000");
                    jsonObject.put("desc", "true");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult("103000", "true", config, jsonObject);
            } else {
                fetchScrip(config, callback);
            }
        } else {
            fetchScrip(config, callback);
        }
    }

    /**
     * Start querying scrip
     */
    public final void fetchScrip(final LoginConfig config, final ResultCallback callback) {
        // The whole preparation block is skipped on the second pass after a risk reply, since
        // isGotScrip is then true and the first pass's values are still in the config.
        if (!config.getBoolean("isGotScrip")) {
            String pkgName = this.context.getPackageName();
            PackageManager pkgManager = this.context.getPackageManager();
            byte[] signature = null;
            if (this.context.getPackageName().equalsIgnoreCase(pkgName)) {
                try {
                    PackageInfo pkgInfo = pkgManager.getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES);
                    if (pkgInfo.packageName.equals(pkgName)) {
                        // Only the first signing certificate is used. A NameNotFoundException
                        // leaves signature null and appsign empty.
                        signature = pkgInfo.signatures[0].toByteArray();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // appsign is the MD5 digest of that certificate passed through f_2.c. It stays empty
            // when there is no certificate or MD5 is unavailable.
            String appsign = "";
            if (signature != null) {
                MessageDigest messageDigest;
                try {
                    messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update(signature);
                } catch (Exception e) {
                    messageDigest = null;
                }
                if (messageDigest != null) {
                    byte[] md5Bytes = messageDigest.digest();
                    appsign = com.bumptech.glide.manager.f_2.c(md5Bytes);
                }
            }
            config.putString("apppackage", pkgName);
            config.putString("appsign", appsign);
            // Cached-scrip requests get no new key. Otherwise a fresh key and IV are stored as raw
            // bytes in config.values, where the response handler reads them back to decrypt
            // resultdata.
            if (!config.getBoolean("isCacheScrip")) {
                byte[] aes_key = new byte[0];
                // With use2048PublicKey the key is 16 random bytes. Otherwise it is the first 16
                // characters of a random UUID as UTF-8; for example, "1b4e28ba-2fa1-11" gives 16
                // ASCII bytes.
                if (config.getBoolean("use2048PublicKey")) {
                    aes_key = new byte[16];
                    SecureRandom random = new SecureRandom();
                    random.nextBytes(aes_key);
                } else {
                    try {
                        aes_key = UUID.randomUUID().toString().substring(0, 16).getBytes("utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                byte[] aes_iv = new byte[16];
                SecureRandom random = new SecureRandom();
                random.nextBytes(aes_iv);
                ConcurrentHashMap<String, Object> values = config.values;
                if (aes_key != null) {
                    values.put("aes_key", aes_key);
                }
                values.put("aes_iv", aes_iv);
                config.putString("authType", "3");
                // isRisk is set only for networktype 3 when loginMethod is not loginAuth and
                // logintype is not 3. It makes this a "pre" request and triggers a second pass
                // when the reply arrives.
                if (config.getInt("networktype", 0) == 3 && !"loginAuth".equals(config.getString("loginMethod")) && config.getInt("logintype", 0) != 3) {
                    config.putBoolean("isRisk", true);
                }
            }
            // userCapaid is 200 for logintype 1 and 50 for logintype 0; other types leave it unset
            // here.
            if (config.getInt("logintype", 0) == 1) {
                config.putString("userCapaid", "200");
            } else if (config.getInt("logintype", 0) == 0) {
                config.putString("userCapaid", "50");
            }
        }
        // Runs when HttpClient replies. It reads aes_key, aes_iv, isRisk and scripKey from the
        // same config that built the request.
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public final void onResponse(String resultCode, JSONObject jsonObject, String msg) {
                if ("103000".equals(resultCode)) {
                    String originData = jsonObject.optString("resultdata");
                    // Without resultdata, the whole response is parsed as the data. Otherwise
                    // resultdata is decrypted with this request's AES key and IV.
                    if (TextUtils.isEmpty(originData)) {
                        originData = jsonObject.toString();
                    } else {
                        originData = AudioSink.decrypt(originData, config.getBytes("aes_key"), config.getBytes("aes_iv"));
                    }
                    JSONObject data = null;
                    String scrip = null;
                    String token = null;
                    String openId = null;
                    // If parsing fails, data stays null and the reply becomes code 102223 further
                    // down. An empty openId falls back to pcid, and the token is also written to
                    // Storage.
                    try {
                        data = new JSONObject(originData);
                        scrip = data.optString("phonescrip");
                        token = data.optString("securityphone");
                        openId = data.optString("openId");
                        if (TextUtils.isEmpty(openId)) {
                            openId = data.optString("pcid");
                        }
                        Storage.putString("securityphone", token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    config.putString("openId", openId);
                    config.putString("phonescrip", scrip);
                    config.putString("securityphone", token);
                    if (data != null) {
                        if (!config.getBoolean("isRisk")) {
                            // scripExpiresIn is in seconds; a missing value reads as "0", which
                            // skips caching.
                            long scripExpiresIn = Long.parseLong(data.optString("scripExpiresIn", "0"));
                            String scripKey = config.getString("scripKey", "");
                            String scripType = config.getString("scripType", "");
                            // The scrip is cached in memory only when the scrip, scripKey and a
                            // positive lifetime are all present. For example, scripExpiresIn 7200
                            // gives an expireTime of now + 7,200,000 ms.
                            if (!TextUtils.isEmpty(scrip) && !TextUtils.isEmpty(scripKey) && scripExpiresIn > 0) {
                                ScripCache.scrip = scrip;
                                ScripCache.expireTime = System.currentTimeMillis() + scripExpiresIn * 1000L;
                                ScripCache.scripKey = scripKey;
                                ScripCache.type = 1;
                                // Non-operator scrips are also saved in the background by
                                // SaveScripTask. Operator scrips stay in memory with their
                                // lifetime capped at one hour: 7200 s becomes 3,600,000 ms, while
                                // 1800 s stays 1,800,000 ms.
                                if (!"operator".equals(scripType)) {
                                    Context context = LoginRequest.this.context;
                                    TaskRunner.submit(new SaveScripTask(context, scrip, scripKey));
                                } else if (scripExpiresIn * 1000 > 3600000) {
                                    ScripCache.expireTime = System.currentTimeMillis() + 3600000L;
                                } else {
                                    ScripCache.expireTime = System.currentTimeMillis() + scripExpiresIn * 1000L;
                                }
                            }
                        }
                        // Preliminary logintype 3 requests report 103000 with desc "true" and a
                        // minimal JSON body instead of the decoded data.
                        if (config.getInt("logintype", 0) == 3) {
                            JSONObject jsonObject2 = new JSONObject();
                            try {
                                jsonObject2.put("resultCode", "103000");
                                jsonObject2.put("desc", "true");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callback.onResult(resultCode, "true", config, jsonObject2);
                        } else {
                            // After a risk reply, isRisk is cleared and isGotScrip set before
                            // fetchScrip runs again. The second pass skips preparation and sends a
                            // plain signed authz request carrying the phonescrip just stored.
                            // Clearing isRisk first is what stops a third pass.
                            if (config.getBoolean("isRisk")) {
                                config.putBoolean("isRisk", false);
                                config.putBoolean("isGotScrip", true);
                                fetchScrip(config, callback);
                            } else {
                                callback.onResult(resultCode, msg, config, data);
                            }
                        }
                    } else {
                        // A null data here means the decoded text was not valid JSON.
                        JSONObject jsonObject2 = ClassNames.toJson(String.valueOf(102223), "数据解析异常");
                        callback.onResult(String.valueOf(102223), "数据解析异常", config, jsonObject2);
                    }
                } else {
                    // For logintype 3, failures also report desc "true"; the real code and message
                    // sit only in the JSON body.
                    if (config.getInt("logintype", 0) == 3) {
                        JSONObject jsonObject2 = new JSONObject();
                        try {
                            jsonObject2.put("resultCode", resultCode);
                            jsonObject2.put("desc", msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onResult(resultCode, "true", config, jsonObject2);
                    } else {
                        callback.onResult(resultCode, msg, config, jsonObject);
                    }
                }
            }
        };

        // Absent text fields become empty strings, and brand, model and OS version are
        // URL-encoded.
        int networkType = config.getInt("networktype", 0);
        RequestParams params = new RequestParams();
        params.version = "1.0";
        params.sdkVersion = "quick_login_android_5.9.6";
        String appId = config.getString("appid");
        params.appId = appId == null ? "" : appId;
        String operatorType = config.getString("operatortype");
        params.operatorType = operatorType == null ? "" : operatorType;
        String netType = "" + networkType;
        params.networkType = netType == null ? "" : netType;
        String brand = DeviceInfo.brand;
        params.brand = URLEncoder.encode(brand == null ? "" : brand);
        String model = DeviceInfo.model;
        params.model = URLEncoder.encode(model == null ? "" : model);
        String osVersion = DeviceInfo.osVersion;
        params.osVersion = URLEncoder.encode(osVersion == null ? "" : osVersion);
        params.clientType = "0";
        params.interfaceVersion = "3.0";
        String timestamp = com.bumptech.glide.manager.f_2.l();
        params.timestamp = timestamp == null ? "" : timestamp;
        String msgId = AudioSink.randomId();
        params.msgId = msgId == null ? "" : msgId;
        String appPackage = config.getString("apppackage");
        params.appPackage = appPackage == null ? "" : appPackage;
        String appSign = config.getString("appsign");
        params.appSign = appSign == null ? "" : appSign;
        String aid = Storage.getString("AID");
        params.aid = aid == null ? "" : aid;
        // Only full requests (logintype not 3, not a risk pass) carry userCapaid and businessType
        // authz. The userCapaid read from config is then overwritten: 200 for logintype 1, 50
        // otherwise.
        if (config.getInt("logintype", 0) != 3 && !config.getBoolean("isRisk")) {
            String userCapaid = config.getString("userCapaid");
            params.userCapaid = userCapaid == null ? "" : userCapaid;
            if (config.getInt("logintype", 0) == 1) {
                params.userCapaid = "200";
            } else {
                params.userCapaid = "50";
            }
            params.businessType = "authz";
        } else {
            params.businessType = "pre";
        }
        com.bumptech.glide.manager.f_2.g(config, "scripAndTokenForHttps");
        ServerConfig serverConfig = config.getServerConfig();
        Request request;
        // The encrypted form is used only on a first, non-cached pass with logintype other than 1.
        // Cached requests, logintype 1 and second passes go out as plain signed parameters to
        // serverConfig.host.
        if (!config.getBoolean("isCacheScrip") && config.getInt("logintype", 0) != 1 && !config.getBoolean("isGotScrip")) {
            EncryptedParams encryptedParams = new EncryptedParams();
            encryptedParams.aesKey = config.getBytes("aes_key");
            encryptedParams.aesIv = config.getBytes("aes_iv");
            encryptedParams.params = params;
            encryptedParams.compressed = false;
            config.putBoolean("isCloseIpv4", serverConfig.closeIpv4);
            config.putBoolean("isCloseIpv6", serverConfig.closeIpv6);
            String url = new StringBuilder("https://").append(serverConfig.secureHost)
                    .append("/unisdk/rs/scripAndTokenForHttps").toString();
            String encryptedKey;
            // With use2048PublicKey, the AES key is wrapped with publicKey2048 under key version 2
            // and Base64-encoded. Otherwise it is wrapped with publicKey and passed through f_2.c.
            // An encryption failure leaves encryptedKey empty.
            if (config.getBoolean("use2048PublicKey")) {
                encryptedParams.keyVersion = "2";
                // RsaKeys is created on first use and then shared through RsaKeys.instance.
                if (RsaKeys.instance == null) {
                    RsaKeys.instance = new RsaKeys();
                }
                RsaKeys rsaKeys = RsaKeys.instance;
                byte[] aesKey = config.getBytes("aes_key");
                if (rsaKeys.publicKey == null) {
                    encryptedKey = null;
                } else {
                    try {
                        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA256AndMGF1Padding");
                        cipher.init(Cipher.ENCRYPT_MODE, rsaKeys.publicKey2048);
                        encryptedKey = Base64.encodeToString(cipher.doFinal(aesKey), Base64.DEFAULT);
                    } catch (Exception e) {
                        e.printStackTrace();
                        encryptedKey = "";
                    }
                }
            } else {
                if (RsaKeys.instance == null) {
                    RsaKeys.instance = new RsaKeys();
                }
                RsaKeys rsaKeys = RsaKeys.instance;
                byte[] aesKey = config.getBytes("aes_key");
                if (rsaKeys.publicKey != null) {
                    try {
                        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA256AndMGF1Padding");
                        cipher.init(Cipher.ENCRYPT_MODE, rsaKeys.publicKey);
                        encryptedKey = com.bumptech.glide.manager.f_2.c(cipher.doFinal(aesKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                        encryptedKey = "";
                    }
                } else {
                    encryptedKey = "";
                }
            }
            encryptedParams.encryptedKey = encryptedKey;
            request = new EncryptedRequest(url, encryptedParams, config.getString("traceId"));
            request.headers.put("defendEOF", "1");
            // networktype 3 turns on networkSwitch for the request and records doNetworkSwitch
            // true in the config; other types set both off.
            if (networkType == 3) {
                request.networkSwitch = true;
                config.putBoolean("doNetworkSwitch", true);
            } else {
                request.networkSwitch = false;
                config.putBoolean("doNetworkSwitch", false);
            }
        } else {
            String phoneScrip = config.getString("phonescrip");
            // phoneScrip is set before generateSign is called.
            params.phoneScrip = phoneScrip == null ? "" : phoneScrip;
            String sign = params.generateSign(config.getString("appkey"));
            params.sign = sign == null ? "" : sign;
            String url = new StringBuilder("https://").append(serverConfig.host)
                    .append("/unisdk/rs/scripAndTokenForHttps").toString();
            request = new Request(params, url, "POST", config.getString("traceId"));
            // defendEOF is 0 for the plain form and 1 for the encrypted form; both forms get
            // interfaceVersion 3.0 below.
            request.headers.put("defendEOF", "0");
        }
        request.headers.put("interfaceVersion", "3.0");
        // The response is handled by httpCallback above.
        HttpClient.request(request, httpCallback, config);
    }
}

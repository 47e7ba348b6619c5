/*
 * Receives the result of an Alipay open-auth task and either passes a bind request to the success
 * callback or shows an authorization failure on the screen that started it. The screen is held
 * through a weak reference and cast to the cash-out or settings activity chosen by screenKind. If
 * that screen is gone or of another type, the failure message is skipped without error. Both
 * branches log the result code, message and every bundle entry, with the auth code masked.
 */
package com.melvoza.greasy.ui.assets

import android.os.Bundle
import com.alipay.sdk.app.OpenAuthTask
import com.melvoza.greasy.http.api.model.BindThirdPartyLogin
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.safe.SettingActivity
import com.melvoza.greasy.util.Logger
import java.lang.ref.WeakReference

// screenKind 0: cash-out screen, otherwise: settings screen
class OpenAuthCallback(
    private val contextRef: WeakReference<*>,
    private val successCallback: (BindThirdPartyLogin) -> Unit,
    private val screenKind: Int
) : OpenAuthTask.Callback {
    override fun onResult(code: Int, resultCode: String?, bundle: Bundle?) {
        when (screenKind) {
            0 -> {
                val cashOut = contextRef.get() as? MyAssetsCashOutActivity
                // Only result code 9000 counts as success; the bundle is then required to be
                // present, and its auth_code becomes the bind token with type 4.
                if (code == 9000) {
                    successCallback(
                        BindThirdPartyLogin(
                            getCurrentUserId(),
                            bundle!!.getString("auth_code"),
                            4
                        )
                    )
                } else {
                    cashOut?.tipDialog?.displayMessage("授权失败", 4, 3000L)
                }

                // Every outcome is logged; a missing bundle is logged as null.
                Logger.tag("MyAssetsCashOutActivity")
                Logger.log(
                    String.format(
                        "支付宝授权登录\n结果码: %s\n结果信息: %s\n结果数据: %s",
                        code,
                        resultCode,
                        bundle?.run {
                            // Example: a bundle holding auth_code and user_id logs
                            // "auth_code=>***" and "user_id=>" followed by its value, one per
                            // line, in the bundle's own key order.
                            keySet().fold(StringBuilder()) { acc, k ->
                                acc.append(k).append("=>")
                                    .append(if (k == "auth_code") "***" else get(k))
                                    .append("\n")
                            }.toString()
                        }
                    )
                )
            }
            else -> {
                // Same flow as the cash-out branch, but failures are shown on the settings screen
                // and logged under its tag.
                val setting = contextRef.get() as? SettingActivity
                if (code == 9000) {
                    successCallback(
                        BindThirdPartyLogin(
                            getCurrentUserId(),
                            bundle!!.getString("auth_code"),
                            4
                        )
                    )
                } else {
                    setting?.tipDialog?.displayMessage("授权失败", 4, 3000L)
                }

                Logger.tag("SettingActivity")
                Logger.log(
                    String.format(
                        "支付宝授权登录\n结果码: %s\n结果信息: %s\n结果数据: %s",
                        code,
                        resultCode,
                        bundle?.run {
                            keySet().fold(StringBuilder()) { acc, k ->
                                acc.append(k).append("=>")
                                    .append(if (k == "auth_code") "***" else get(k))
                                    .append("\n")
                            }.toString()
                        }
                    )
                )
            }
        }
    }
}

/*
 * Forwards a WeChat authorization result to the cash-out screen's shared bind step for its
 * activity.
 */
package com.melvoza.greasy.ui.assets

import com.melvoza.greasy.http.api.model.BindThirdPartyLogin

class WechatBindCallback(private val activity: MyAssetsCashOutActivity) :
    (BindThirdPartyLogin) -> Unit {
    override fun invoke(login: BindThirdPartyLogin) {
        MyAssetsCashOutActivity.bindThirdPartyLogin(activity, login)
    }
}

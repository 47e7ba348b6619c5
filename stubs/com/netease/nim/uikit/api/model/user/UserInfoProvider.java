// Stand-in for the NetEase IM UI kit's UserInfoProvider: names of IM accounts, as the app supplies them.
package com.netease.nim.uikit.api.model.user;

public interface UserInfoProvider {
    interface UserInfo {
        String getAccount();

        String getName();

        String getAvatar();
    }

    UserInfo getUserInfo(String account);
}

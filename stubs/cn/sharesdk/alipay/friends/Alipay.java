// Stand-in for ShareSDK's Alipay platform: its client app is not installed here, so share and authorisation report a client-not-installed error.
package cn.sharesdk.alipay.friends;

import cn.sharesdk.framework.Platform;

public class Alipay extends Platform {
    public static final String NAME = "Alipay";

    public Alipay() {
        super(NAME);
    }
}

// Stand-in for ShareSDK's Weibo platform: its client app is not installed here, so share and authorisation report a client-not-installed error.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}

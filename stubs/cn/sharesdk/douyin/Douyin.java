// Stand-in for ShareSDK's Douyin platform: its client app is not installed here, so share and authorisation report DouyinClientNotExistException.
package cn.sharesdk.douyin;

import cn.sharesdk.framework.Platform;

public class Douyin extends Platform {
    public static final String NAME = "Douyin";

    public Douyin() {
        super(NAME);
    }

    @Override
    protected Throwable clientMissing() {
        return new DouyinClientNotExistException();
    }
}

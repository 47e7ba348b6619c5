// Stand-in for ShareSDK's Xiaohongshu platform: its client app is not installed here, so share and authorisation report a client-not-installed error.
package cn.sharesdk.littleredbook;

import cn.sharesdk.framework.Platform;

public class Littleredbook extends Platform {
    public static final String NAME = "Littleredbook";

    public Littleredbook() {
        super(NAME);
    }
}

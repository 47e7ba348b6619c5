// Stand-in for ShareSDK's entry point: hands out the platforms by name; none of their client apps is installed here.
package cn.sharesdk.framework;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.littleredbook.Littleredbook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (WechatMoments.NAME.equals(name)) return new WechatMoments();
        if (QQ.NAME.equals(name)) return new QQ();
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo();
        if (Douyin.NAME.equals(name)) return new Douyin();
        if (Littleredbook.NAME.equals(name)) return new Littleredbook();
        if (Alipay.NAME.equals(name)) return new Alipay();
        // An unknown name gets a bare Platform here; ShareSDK returns null for a platform it
        // lacks.
        return new Platform(name);
    }
}

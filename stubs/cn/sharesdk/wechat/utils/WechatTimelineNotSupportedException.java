// Stand-in for ShareSDK's WechatTimelineNotSupportedException: what a Moments share reports when the installed WeChat cannot post to Moments.
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Throwable {
    public WechatTimelineNotSupportedException() {
        super("WeChat client does not support Moments");
    }
}

// Stand-in for ShareSDK's WechatClientNotExistException: what a WeChat share or authorisation reports when WeChat is not installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}

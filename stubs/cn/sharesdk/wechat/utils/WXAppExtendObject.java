// Stand-in for ShareSDK's WXAppExtendObject: an app-extension payload of a WeChat message (its extra info text).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}

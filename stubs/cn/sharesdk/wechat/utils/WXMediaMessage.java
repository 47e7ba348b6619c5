// Stand-in for ShareSDK's WXMediaMessage: a message WeChat hands to the app; WeChat is not installed here, so none arrives.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    /** The payload of a message. */
    public interface IMediaObject {
    }
}

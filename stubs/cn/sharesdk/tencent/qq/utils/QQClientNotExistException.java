// Stand-in for ShareSDK's QQClientNotExistException: what a QQ share reports when QQ is not installed.
package cn.sharesdk.tencent.qq.utils;

public class QQClientNotExistException extends Throwable {
    public QQClientNotExistException() {
        super("QQ client is not installed");
    }
}

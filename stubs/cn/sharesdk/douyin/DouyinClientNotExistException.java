// Stand-in for ShareSDK's DouyinClientNotExistException: what a Douyin share reports when Douyin is not installed.
package cn.sharesdk.douyin;

public class DouyinClientNotExistException extends Throwable {
    public DouyinClientNotExistException() {
        super("Douyin client is not installed");
    }
}

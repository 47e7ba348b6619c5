// Stand-in for the NetEase IM SDK's SessionAckInfo: read receipt of a session.
package com.netease.nimlib.sdk.msg.model;

public class SessionAckInfo {
    /**
     * Fixed null, with getTime() always 0, whereas the NetEase SDK reports the receipt's session
     * and read time.
     */
    public String getSessionId() {
        return null;
    }

    public long getTime() {
        return 0L;
    }
}

// Stand-in for the NetEase IM SDK's StatusCode: the in-process login state.
package com.netease.nimlib.sdk;

public enum StatusCode {
    /**
     * The SDK's enum has more states than these four.
     */
    UNLOGIN, LOGINING, LOGINED, KICKOUT;

    /** True for the states the SDK does not leave by logging in again on its own (here: kicked out). */
    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}

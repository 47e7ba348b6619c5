// Stand-in for the NetEase IM SDK's StatusCode: the in-process login state.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, KICKOUT
}

// Stand-in for the NetEase IM SDK's MsgDeleteSelfOption: options of a one-sided delete.
package com.netease.nimlib.sdk.msg.model;

public class MsgDeleteSelfOption {
}

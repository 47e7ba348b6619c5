// Stand-in for the NetEase IM SDK's Observer: an event callback the stand-in services keep and call.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}

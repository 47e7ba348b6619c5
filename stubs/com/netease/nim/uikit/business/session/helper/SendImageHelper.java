// Stand-in for the NetEase IM UI kit's SendImageHelper: only its callback type is used.
package com.netease.nim.uikit.business.session.helper;

import java.io.File;

public final class SendImageHelper {
    private SendImageHelper() {
    }

    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }
}

// Stand-in for the NetEase IM UI kit's CameraAction: only its callback type is used.
package com.netease.nim.uikit.business.session.actions;

import java.io.File;

public class CameraAction {
    public interface Callback {
        void sendVideo(File file, String md5);
    }
}

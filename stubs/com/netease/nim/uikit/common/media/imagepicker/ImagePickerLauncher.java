// Stand-in for the NetEase IM UI kit's ImagePickerLauncher: opens the stand-in picker screen, whose result is "extra_result_items".
package com.netease.nim.uikit.common.media.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.ui.ImageGridActivity;

public final class ImagePickerLauncher {
    private ImagePickerLauncher() {
    }

    public static void selectImage(Activity activity, int requestCode, ImagePickerOption option) {
        ImagePicker.getInstance().setOption(option);
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), requestCode);
    }
}

// Stand-in for the NetEase IM UI kit's DefaultImagePickerOption: a fresh option with the defaults.
package com.netease.nim.uikit.common.media.imagepicker.option;

public class DefaultImagePickerOption extends ImagePickerOption {
    public static ImagePickerOption getInstance() {
        return new DefaultImagePickerOption();
    }
}

// Makes the media loader of the post, picker and quick-camera screens (written from its callers).
package com.melvoza.greasy.ui.dynamic.activity;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.common.media.imagepicker.data.DataSourceFactory;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;

/**
 * The private constructor means no instances exist; create is the only entry point.
 */
public final class ImagePickTaskFactory {
    private ImagePickTaskFactory() {
    }

    public static ImagePickTask create(FragmentActivity activity, ImagePickerOption.PickType pickType) {
        // Builds the data source for the given pick type and wraps it. No callback is set, so
        // callers set one before calling start.
        return new ImagePickTask(DataSourceFactory.create(activity, null, pickType));
    }
}

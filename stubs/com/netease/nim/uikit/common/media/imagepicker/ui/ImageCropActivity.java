// Stand-in for the NetEase IM UI kit's ImageCropActivity: crops the picker's selected image to its centred square and returns it in "extra_result_items".
package com.netease.nim.uikit.common.media.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.model.GLImage;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ImageCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<GLImage> selected = ImagePicker.getInstance().getSelectedImages();
        Bitmap source = selected.isEmpty() ? null : BitmapFactory.decodeFile(selected.get(0).getPath());
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // This stub always takes the centred square with no user framing, unlike the UI kit's crop
        // screen. For example, 4000×3000 gives a 3000 square starting at x 500, y 0.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        File file = new File(StorageUtil.getWritePath("crop_" + System.currentTimeMillis() + ".jpg", StorageType.TYPE_TEMP));
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        GLImage image = GLImage.Builder.newBuilder().setPath(file.getAbsolutePath()).setName(file.getName())
                .setMimeType("image/jpeg").setSize(file.length()).setWidth(side).setHeight(side)
                .setAddTime(file.lastModified()).build();
        ArrayList<GLImage> result = new ArrayList<>();
        result.add(image);
        setResult(RESULT_OK, new Intent().putExtra(ImageGridActivity.EXTRA_RESULT_ITEMS, result));
        finish();
    }
}

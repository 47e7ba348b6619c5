// Stand-in for the NetEase IM UI kit's picker screen: hands the choice to the system picker and returns it as GLImages in "extra_result_items" (cropped first when the option asks).
package com.netease.nim.uikit.common.media.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.database.Cursor;

import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        ImagePickerOption option = ImagePicker.getInstance().getOption();
        // Instead of showing its own grid of the device's media as the UI kit's picker screen
        // does, this stub passes the choice to the system's ACTION_GET_CONTENT picker, so only
        // pickType and multiMode shape what the user sees.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (option.pickType == ImagePickerOption.PickType.Video) {
            pick.setType("video/*");
        } else if (option.pickType == ImagePickerOption.PickType.All) {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            pick.setType("image/*");
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.isMultiMode());
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP) {
            setResult(resultCode, data);
            finish();
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ImagePicker picker = ImagePicker.getInstance();
        ArrayList<GLImage> images = new ArrayList<>();
        for (Uri uri : uris) {
            // The system picker does not enforce selectMax, so this stub drops any extra items in
            // the order returned: twelve picks with selectMax 9 keep the first nine. The UI kit's
            // grid stops the user at the limit instead.
            if (images.size() >= picker.getOption().getSelectMax()) {
                break;
            }
            GLImage image = copyToFile(uri);
            if (image != null) {
                images.add(image);
            }
        }
        if (picker.getOption().isCrop() && images.size() == 1 && !images.get(0).isVideo()) {
            picker.clearSelectedImages();
            picker.addSelectedImageItem(images.get(0), true);
            startActivityForResult(new Intent(this, ImageCropActivity.class), REQUEST_CROP);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_ITEMS, images));
        finish();
    }

    private GLImage copyToFile(Uri uri) {
        String name = "pick_" + System.currentTimeMillis();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        File file = new File(StorageUtil.getWritePath(name, StorageType.TYPE_TEMP));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            return null;
        }
        String mimeType = getContentResolver().getType(uri);
        GLImage.Builder builder = GLImage.Builder.newBuilder()
                .setPath(file.getAbsolutePath())
                .setName(file.getName())
                .setMimeType(mimeType != null ? mimeType : FileUtil.getMimeType(file.getAbsolutePath()))
                .setSize(file.length())
                .setAddTime(file.lastModified());
        android.graphics.BitmapFactory.Options options = ImageUtil.getOptions(file.getAbsolutePath());
        builder.setWidth(Math.max(options.outWidth, 0)).setHeight(Math.max(options.outHeight, 0));
        return builder.build();
    }
}

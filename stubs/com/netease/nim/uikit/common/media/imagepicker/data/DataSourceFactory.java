// Stand-in for the NetEase IM UI kit's DataSourceFactory: a MediaStore query (images and/or videos) grouped by folder, newest first; the first folder holds everything.
package com.netease.nim.uikit.common.media.imagepicker.data;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.common.media.model.GLImage;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DataSourceFactory {
    private DataSourceFactory() {
    }

    /** path: only files under this folder (null = all). */
    public static AbsDataSource create(FragmentActivity activity, String path, ImagePickerOption.PickType pickType) {
        return new AbsDataSource() {
            @Override
            public void reload() {
                Handler main = new Handler(Looper.getMainLooper());
                new Thread(() -> {
                    List<ImageFolder> folders = query(activity, path, pickType);
                    main.post(() -> {
                        if (loadedListener != null) {
                            loadedListener.onImagesLoaded(folders);
                        }
                    });
                }).start();
            }
        };
    }

    static List<ImageFolder> query(FragmentActivity activity, String path, ImagePickerOption.PickType pickType) {
        ArrayList<GLImage> all = new ArrayList<>();
        if (pickType != ImagePickerOption.PickType.Video) {
            all.addAll(queryUri(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path, false));
        }
        if (pickType != ImagePickerOption.PickType.Image) {
            all.addAll(queryUri(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path, true));
        }
        all.sort((a, b) -> Long.compare(b.getAddTime(), a.getAddTime()));
        Map<String, ImageFolder> byFolder = new LinkedHashMap<>();
        for (GLImage image : all) {
            File parent = new File(image.getPath()).getParentFile();
            String key = parent == null ? "" : parent.getAbsolutePath();
            ImageFolder folder = byFolder.get(key);
            if (folder == null) {
                folder = new ImageFolder();
                folder.path = key;
                folder.name = parent == null ? "" : parent.getName();
                folder.cover = image;
                byFolder.put(key, folder);
            }
            folder.images.add(image);
        }
        List<ImageFolder> folders = new ArrayList<>();
        if (!all.isEmpty()) {
            ImageFolder everything = new ImageFolder();
            everything.name = "全部";
            everything.path = "/";
            everything.cover = all.get(0);
            everything.images = all;
            folders.add(everything);
        }
        folders.addAll(byFolder.values());
        return folders;
    }

    private static List<GLImage> queryUri(FragmentActivity activity, Uri uri, String path, boolean video) {
        List<GLImage> list = new ArrayList<>();
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED};
        String selection = path == null ? null : MediaStore.MediaColumns.DATA + " LIKE ?";
        String[] args = path == null ? null : new String[]{path + "%"};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, selection, args,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String filePath = cursor.getString(2);
                if (filePath == null || !new File(filePath).exists()) {
                    continue;
                }
                list.add(GLImage.Builder.newBuilder().setId(cursor.getLong(0)).setName(cursor.getString(1))
                        .setPath(filePath).setSize(cursor.getLong(3)).setWidth(cursor.getInt(4)).setHeight(cursor.getInt(5))
                        .setMimeType(cursor.getString(6)).setAddTime(cursor.getLong(7) * 1000)
                        .setDuration(video ? cursor.getLong(8) : 0).build());
            }
        } catch (SecurityException e) {
            return list;
        }
        return list;
    }
}

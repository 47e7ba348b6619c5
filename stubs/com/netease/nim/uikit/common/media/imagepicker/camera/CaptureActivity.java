// Stand-in for the NetEase IM UI kit's CaptureActivity: takes a photo (or, when allowed and asked, a video) with the system camera and returns it as a GLImage in "extra_result_items".
package com.netease.nim.uikit.common.media.imagepicker.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.netease.nim.uikit.common.media.model.GLImage;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.media.ImageUtil;

import java.io.File;
import java.util.ArrayList;

public class CaptureActivity extends Activity {
    private static final String EXTRA_VIDEO = "capture_video";
    private static final String EXTRA_FILE = "capture_file";
    private File outputFile;

    public static void start(Activity activity, int requestCode, boolean allowVideo) {
        start(activity, requestCode, allowVideo, true);
    }

    public static void start(Activity activity, int requestCode, boolean allowVideo, boolean takePhoto) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(EXTRA_VIDEO, allowVideo && !takePhoto);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            outputFile = new File(savedInstanceState.getString(EXTRA_FILE));
            return;
        }
        boolean video = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
        outputFile = CameraUtils.getOutputMediaFile(true, video ? CameraUtils.MEDIA_TYPE_VIDEO : CameraUtils.MEDIA_TYPE_IMAGE,
                String.valueOf(System.currentTimeMillis()));
        Uri uri = FileUtil.file2Uri(this, getPackageName() + ".file.provider", outputFile);
        Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_FILE, outputFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || !outputFile.exists() || outputFile.length() == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        android.graphics.BitmapFactory.Options options = ImageUtil.getOptions(outputFile.getAbsolutePath());
        GLImage image = GLImage.Builder.newBuilder().setPath(outputFile.getAbsolutePath()).setName(outputFile.getName())
                .setMimeType(FileUtil.getMimeType(outputFile.getAbsolutePath())).setSize(outputFile.length())
                .setWidth(Math.max(options.outWidth, 0)).setHeight(Math.max(options.outHeight, 0))
                .setAddTime(outputFile.lastModified()).build();
        ArrayList<GLImage> result = new ArrayList<>();
        result.add(image);
        setResult(RESULT_OK, new Intent().putExtra("extra_result_items", result));
        finish();
    }
}

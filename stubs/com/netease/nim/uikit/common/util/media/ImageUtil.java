// Stand-in for the NetEase IM UI kit's ImageUtil: image size helpers.
package com.netease.nim.uikit.common.util.media;

import android.graphics.BitmapFactory;

import com.netease.nim.uikit.api.NimUIKit;

public final class ImageUtil {
    private ImageUtil() {
    }

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Bounds only (outWidth, outHeight, outMimeType) of an image file. */
    public static BitmapFactory.Options getOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** Fits width x height into maxWidth x maxHeight, keeping the ratio. */
    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float maxWidth, float maxHeight) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize((int) maxWidth, (int) maxHeight);
        }
        float scale = Math.min(maxWidth / srcWidth, maxHeight / srcHeight);
        return new ImageSize(Math.max(1, (int) (srcWidth * scale)), Math.max(1, (int) (srcHeight * scale)));
    }

    /** {width, height} of an image (file path or drawable resource id) scaled so its longer side is maxLength. */
    public static int[] getBoundWithLength(int maxLength, Object imageObject, boolean resizeToDefault) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (imageObject instanceof Integer) {
            BitmapFactory.decodeResource(NimUIKit.getContext().getResources(), (Integer) imageObject, options);
        } else if (imageObject instanceof String) {
            BitmapFactory.decodeFile((String) imageObject, options);
        }
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return new int[]{maxLength, maxLength};
        }
        if (resizeToDefault || Math.max(width, height) > maxLength) {
            float scale = (float) maxLength / Math.max(width, height);
            width = (int) (width * scale);
            height = (int) (height * scale);
        }
        return new int[]{width, height};
    }
}

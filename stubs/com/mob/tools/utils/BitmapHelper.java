// Stand-in for MobTools' BitmapHelper.save: writes a bitmap to a file in the given format and returns the file's path.
package com.mob.tools.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapHelper {
    private BitmapHelper() {
    }

    /** Writes the bitmap at full quality; an existing file is replaced when {@code replace} is true. */
    public static String save(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean replace)
            throws IOException {
        if (file.exists() && !replace) {
            return file.getAbsolutePath();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file.getAbsolutePath();
    }
}

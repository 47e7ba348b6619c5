/*
 * Cuts a tall image into horizontal strips, each as high as the display, and decodes every strip
 * at full resolution through a BitmapRegionDecoder. It then frees the decoder and returns the
 * strips from top to bottom.
 */
package com.melvoza.greasy.ui.gallery.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 区域拆分任务。
 */
public final class BitmapRegionSplitTask implements Callable<List<? extends Bitmap>> {
    public final BitmapRegionDecoder decoder;

    public BitmapRegionSplitTask(BitmapRegionDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public final List<? extends Bitmap> call() {
        List<Bitmap> list = new ArrayList<>();
        int split = ScreenUtil.getDisplayHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // A null decoder yields an empty list.
        if (decoder != null) {
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            // Counts the whole display-height strips. For a 2500-pixel image on a 1000-pixel
            // display this is 2, covering rows 0–1000 and 1000–2000.
            int SPLIT_TIMES = (int) Math.floor((double) height / split);
            Rect rectangle = new Rect(0, 0, width, 0);
            int top = 0;
            int count = 0;
            while (count < SPLIT_TIMES) {
                rectangle.top = top;
                top = split * (count + 1);
                rectangle.bottom = top;
                Bitmap bitmap = decoder.decodeRegion(rectangle, options);
                list.add(bitmap);
                count++;
                rectangle.height();
            }
            // Any rows left below the last whole strip become one shorter strip, rows 2000–2500 in
            // the example. An image shorter than the display yields a single strip of the whole
            // image, and an exact multiple adds no extra strip.
            double result = height - top;
            if (result > 0) {
                rectangle.top = top;
                rectangle.bottom = height;
                Bitmap bitmap = decoder.decodeRegion(rectangle, options);
                list.add(bitmap);
                rectangle.height();
            }
            decoder.recycle();
        }
        return list;
    }
}

// Stand-in for the NetEase IM UI kit's GlideImageLoader: loads picker thumbnails and previews with Glide.
package com.netease.nim.uikit.common.media.imagepicker.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class GlideImageLoader {
    public interface LoadListener {
        void onLoadSuccess();

        void onLoadFailed();
    }

    public static void displayImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public void displayImage(Context context, String path, ImageView imageView, int width, int height) {
        displayImage(context, path, imageView, width, height, null);
    }

    public void displayImage(Context context, String path, ImageView imageView, int width, int height,
                             LoadListener listener) {
        Glide.with(context).load(path == null ? null : new File(path))
                .apply(new RequestOptions().override(width, height).centerCrop())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadSuccess();
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    public void clearRequest(View view) {
        Glide.with(view.getContext()).clear(view);
    }
}

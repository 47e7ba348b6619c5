/*
 * Holds the views of the main_gift_recycle_item layout, which is rooted at a LinearLayoutCompat.
 * inflate inflates the layout and passes the root to bind. bind finds each child by id and hands
 * them to the constructor in declaration order, where they are stored once in final fields.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import com.melvoza.greasy.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.widget.MarqueeTextView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public final class MainGiftRecycleItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final AppCompatImageView ivGiftImage;

    @NonNull
    public final MarqueeTextView tvHeadTitle;

    @NonNull
    public final AppCompatTextView tvGiftTitle;

    @NonNull
    public final AppCompatTextView tvExtra;

    @NonNull
    public final AppCompatTextView tvDate;

    @NonNull
    public final AppCompatImageView background;

    /**
     * iconImage, ivGiftImage and background are all AppCompatImageView, and tvGiftTitle, tvExtra
     * and tvDate are all AppCompatTextView. Swapping arguments within either group compiles but
     * binds the wrong view.
     */
    public MainGiftRecycleItemBinding(@NonNull LinearLayoutCompat rootView,
                                       @NonNull AppCompatImageView iconImage,
                                       @NonNull CircleImageView ivAvatar,
                                       @NonNull AppCompatImageView ivGiftImage,
                                       @NonNull MarqueeTextView tvHeadTitle,
                                       @NonNull AppCompatTextView tvGiftTitle,
                                       @NonNull AppCompatTextView tvExtra,
                                       @NonNull AppCompatTextView tvDate,
                                       @NonNull AppCompatImageView background) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.ivAvatar = ivAvatar;
        this.ivGiftImage = ivGiftImage;
        this.tvHeadTitle = tvHeadTitle;
        this.tvGiftTitle = tvGiftTitle;
        this.tvExtra = tvExtra;
        this.tvDate = tvDate;
        this.background = background;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainGiftRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the view is neither attached nor given parent
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainGiftRecycleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False keeps inflate returning the new root instead of parent. Attaching happens below
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.main_gift_recycle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainGiftRecycleItemBinding bind(@NonNull View rootView) {
        // tvHeadTitle must be a MarqueeTextView and ivAvatar a CircleImageView. Each result is
        // cast to its parameter type, so a layout view of a different class throws
        // ClassCastException during bind.
        return new MainGiftRecycleItemBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.icon_image),
                rootView.findViewById(R.id.iv_avatar),
                rootView.findViewById(R.id.iv_gift_image),
                rootView.findViewById(R.id.tv_head_title),
                rootView.findViewById(R.id.tv_gift_title),
                rootView.findViewById(R.id.tv_extra),
                rootView.findViewById(R.id.tv_date),
                rootView.findViewById(R.id.background));
    }
}

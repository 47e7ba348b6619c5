/*
 * Holds the views of main_miss_you_recycle_item, which is rooted at a LinearLayoutCompat. inflate
 * inflates the layout and forwards the root to bind. bind finds twelve children by id and passes
 * them, with the root, to the constructor in one fixed order. The fields are final, so a binding
 * stays tied to the views it was built with.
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

public final class MainMissYouRecycleItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatImageView background;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final AppCompatImageView ivMask;

    @NonNull
    public final AppCompatImageView ivAudio;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvDate;

    @NonNull
    public final AppCompatTextView tvTotal;

    @NonNull
    public final MarqueeTextView tvSubTitle;

    @NonNull
    public final AppCompatTextView tvMissContent;

    @NonNull
    public final AppCompatTextView tvExtra;

    @NonNull
    public final AppCompatImageView ivBtnShare;

    /**
     * Five parameters are AppCompatImageView (iconImage, background, ivMask, ivAudio, ivBtnShare)
     * and five are AppCompatTextView (tvTitle, tvDate, tvTotal, tvMissContent, tvExtra). Within
     * each group only argument order ties a field to its id, and a swap compiles without error.
     */
    public MainMissYouRecycleItemBinding(@NonNull LinearLayoutCompat rootView,
                                          @NonNull AppCompatImageView iconImage,
                                          @NonNull AppCompatImageView background,
                                          @NonNull CircleImageView ivAvatar,
                                          @NonNull AppCompatImageView ivMask,
                                          @NonNull AppCompatImageView ivAudio,
                                          @NonNull AppCompatTextView tvTitle,
                                          @NonNull AppCompatTextView tvDate,
                                          @NonNull AppCompatTextView tvTotal,
                                          @NonNull MarqueeTextView tvSubTitle,
                                          @NonNull AppCompatTextView tvMissContent,
                                          @NonNull AppCompatTextView tvExtra,
                                          @NonNull AppCompatImageView ivBtnShare) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.background = background;
        this.ivAvatar = ivAvatar;
        this.ivMask = ivMask;
        this.ivAudio = ivAudio;
        this.tvTitle = tvTitle;
        this.tvDate = tvDate;
        this.tvTotal = tvTotal;
        this.tvSubTitle = tvSubTitle;
        this.tvMissContent = tvMissContent;
        this.tvExtra = tvExtra;
        this.ivBtnShare = ivBtnShare;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainMissYouRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes are not turned into LayoutParams and
        // the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainMissYouRecycleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False makes inflate return the LinearLayoutCompat root rather than parent. This is what
        // lets bind cast it below.
        View root = inflater.inflate(R.layout.main_miss_you_recycle_item, parent, false);
        // Manual attach; a true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainMissYouRecycleItemBinding bind(@NonNull View rootView) {
        // tvSubTitle is the only MarqueeTextView and ivAvatar the only CircleImageView here. The
        // cast applied to each findViewById result throws ClassCastException if the layout uses a
        // different class for that id.
        return new MainMissYouRecycleItemBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.icon_image),
                rootView.findViewById(R.id.background),
                rootView.findViewById(R.id.iv_avatar),
                rootView.findViewById(R.id.iv_mask),
                rootView.findViewById(R.id.iv_audio),
                rootView.findViewById(R.id.tv_title),
                rootView.findViewById(R.id.tv_date),
                rootView.findViewById(R.id.tv_total),
                rootView.findViewById(R.id.tv_sub_title),
                rootView.findViewById(R.id.tv_miss_content),
                rootView.findViewById(R.id.tv_extra),
                rootView.findViewById(R.id.iv_btn_share));
    }
}

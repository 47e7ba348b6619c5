package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.dynamic.widget.DynamicListPhotoGridImageView;
import com.melvoza.greasy.ui.widget.MarqueeTextView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * Holds the views of one dynamic list item so callers reach them without repeated lookups. Every
 * field is final and is assigned only in the constructor.
 */
public final class MainDynamicRecycleItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final DynamicListPhotoGridImageView photoGrid;

    @NonNull
    public final MainMessageIncludeRecycleItemBinding messageInclude;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ImageFilterView filterImage;

    @NonNull
    public final AppCompatImageView menuImage;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final RecyclerView commentList;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final MarqueeTextView marqueeText;

    public MainDynamicRecycleItemBinding(@NonNull LinearLayoutCompat rootView,
                                          @NonNull AppCompatImageView iconImage,
                                          @NonNull DynamicListPhotoGridImageView photoGrid,
                                          @NonNull MainMessageIncludeRecycleItemBinding messageInclude,
                                          @NonNull CircleImageView avatar,
                                          @NonNull ImageFilterView filterImage,
                                          @NonNull AppCompatImageView menuImage,
                                          @NonNull LinearLayoutCompat contentLayout,
                                          @NonNull RecyclerView commentList,
                                          @NonNull AppCompatTextView nameText,
                                          @NonNull AppCompatTextView timeText,
                                          @NonNull AppCompatTextView contentText,
                                          @NonNull MarqueeTextView marqueeText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.photoGrid = photoGrid;
        // Nested binding for an included layout. Its own getRoot gives that layout's RecyclerView.
        this.messageInclude = messageInclude;
        this.avatar = avatar;
        this.filterImage = filterImage;
        this.menuImage = menuImage;
        this.contentLayout = contentLayout;
        this.commentList = commentList;
        this.nameText = nameText;
        this.timeText = timeText;
        this.contentText = contentText;
        this.marqueeText = marqueeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

/*
 * Holds references to the views of the main_dynamic_recycle_item layout, whose root is a
 * LinearLayoutCompat. The two inflate methods inflate that layout and pass its root to bind. bind
 * looks up each child by id and passes the results to the constructor in one fixed order. The
 * nested message list is not bound as a plain view: bind wraps the view with id
 * rv_main_message_recycle in its own MainMessageIncludeRecycleItemBinding, so callers reach it
 * through includeMessage. Every field is final and is set once, in the constructor.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.dynamic.widget.DynamicListPhotoGridImageView;
import com.melvoza.greasy.ui.widget.MarqueeTextView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public final class MainDynamicRecycleItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final DynamicListPhotoGridImageView gridImageView;

    /**
     * Wraps the view with id rv_main_message_recycle. That view must be a RecyclerView, because
     * the wrapping bind casts it to one.
     */
    @NonNull
    public final MainMessageIncludeRecycleItemBinding includeMessage;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final ImageFilterView background;

    @NonNull
    public final AppCompatImageView ivBtnShare;

    @NonNull
    public final LinearLayoutCompat llDynamicMessage;

    @NonNull
    public final RecyclerView rvDynamicListEventRecycle;

    @NonNull
    public final AppCompatTextView tvHeadTitle;

    @NonNull
    public final AppCompatTextView tvSubTitle;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final MarqueeTextView tvAttrText;

    @NonNull
    public final AppCompatImageView ivBtnGiveRose;

    /**
     * Several parameters share a type, so only argument order decides which view each field holds,
     * and a swap still compiles. The shared types are: three AppCompatImageView (iconImage,
     * ivBtnShare, ivBtnGiveRose), three AppCompatTextView (tvHeadTitle, tvSubTitle, tvContent) and
     * two LinearLayoutCompat (rootView, llDynamicMessage).
     */
    public MainDynamicRecycleItemBinding(@NonNull LinearLayoutCompat rootView,
                                          @NonNull AppCompatImageView iconImage,
                                          @NonNull DynamicListPhotoGridImageView gridImageView,
                                          @NonNull MainMessageIncludeRecycleItemBinding includeMessage,
                                          @NonNull CircleImageView ivAvatar,
                                          @NonNull ImageFilterView background,
                                          @NonNull AppCompatImageView ivBtnShare,
                                          @NonNull LinearLayoutCompat llDynamicMessage,
                                          @NonNull RecyclerView rvDynamicListEventRecycle,
                                          @NonNull AppCompatTextView tvHeadTitle,
                                          @NonNull AppCompatTextView tvSubTitle,
                                          @NonNull AppCompatTextView tvContent,
                                          @NonNull MarqueeTextView tvAttrText,
                                          @NonNull AppCompatImageView ivBtnGiveRose) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.gridImageView = gridImageView;
        this.includeMessage = includeMessage;
        this.ivAvatar = ivAvatar;
        this.background = background;
        this.ivBtnShare = ivBtnShare;
        this.llDynamicMessage = llDynamicMessage;
        this.rvDynamicListEventRecycle = rvDynamicListEventRecycle;
        this.tvHeadTitle = tvHeadTitle;
        this.tvSubTitle = tvSubTitle;
        this.tvContent = tvContent;
        this.tvAttrText = tvAttrText;
        this.ivBtnGiveRose = ivBtnGiveRose;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainDynamicRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ attributes get no parent LayoutParams, and the
        // view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainDynamicRecycleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False keeps inflate returning the layout root itself rather than parent. The parent is
        // still used to build the root's LayoutParams.
        View root = inflater.inflate(R.layout.main_dynamic_recycle_item, parent, false);
        // Attaching is done by hand after inflation. If attachToParent is true, parent must be
        // non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainDynamicRecycleItemBinding bind(@NonNull View rootView) {
        // The root cast throws ClassCastException unless the layout root is a LinearLayoutCompat.
        // Each findViewById result is cast to the matching parameter type, so a view of another
        // class under that id also fails here.
        return new MainDynamicRecycleItemBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.icon_image),
                rootView.findViewById(R.id.grid_image_view),
                MainMessageIncludeRecycleItemBinding.bind(rootView.findViewById(R.id.rv_main_message_recycle)),
                rootView.findViewById(R.id.iv_avatar),
                rootView.findViewById(R.id.background),
                rootView.findViewById(R.id.iv_btn_share),
                rootView.findViewById(R.id.ll_dynamic_message),
                rootView.findViewById(R.id.rv_dynamic_list_event_recycle),
                rootView.findViewById(R.id.tv_head_title),
                rootView.findViewById(R.id.tv_sub_title),
                rootView.findViewById(R.id.tv_content),
                rootView.findViewById(R.id.tv_attr_text),
                rootView.findViewById(R.id.iv_btn_give_rose));
    }
}

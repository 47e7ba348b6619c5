/*
 * Collects the partner-relation screen's views into final fields for the activity that shows it.
 * bind casts the FrameLayout root from the view it is given, then finds every other view below it
 * by id, from the page background to the pair button. inflate builds the tree from
 * R.layout.activity_cp_relation and always hands it to bind, so both entry points yield the same
 * shape of object. No field is reassigned after construction.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import com.melvoza.greasy.R;

/**
 * Views of the partner-relation screen: the paired card and the pair-code panels.
 */
public final class ActivityCpRelationBinding implements ViewBinding {

    /**
     * The outermost view; it comes from the cast in bind rather than a lookup, and getRoot returns
     * it.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppCompatImageView bgPage;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final AppCompatTextView tvBtnCpHistory;

    @NonNull
    public final CircleImageView ivAvatarOne;

    @NonNull
    public final CircleImageView ivAvatarTwo;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final AppCompatTextView tvNickName;

    @NonNull
    public final AppCompatTextView tvCpDesc;

    @NonNull
    public final AppCompatTextView tvCpState;

    @NonNull
    public final LinearLayoutCompat llCpInfo;

    @NonNull
    public final AppCompatTextView tvCpTitle;

    @NonNull
    public final AppCompatTextView tvCpNickName;

    @NonNull
    public final LinearLayoutCompat llCpDay;

    @NonNull
    public final AppCompatTextView tvTogetherDate;

    @NonNull
    public final AppCompatTextView tvTogetherDays;

    @NonNull
    public final ConstraintLayout clPairCode;

    @NonNull
    public final LinearLayoutCompat llMyPairCode;

    @NonNull
    public final AppCompatTextView tvTaSexDesc;

    @NonNull
    public final AppCompatTextView tvPairCodeHint;

    @NonNull
    public final AppCompatTextView tvPairCode;

    @NonNull
    public final AppCompatTextView tvBtnPairCodeCopy;

    @NonNull
    public final CardView cvPairCodeShare;

    @NonNull
    public final LinearLayoutCompat llTaPairCode;

    @NonNull
    public final AppCompatEditText etTaPairCode;

    @NonNull
    public final AppCompatImageView ivBtnPair;

    /**
     * The constructor only assigns and checks nothing. ivAvatarOne, ivAvatarTwo and ivAvatar share
     * one type, as do most of the text views, so the argument order in bind must keep each view
     * matched to its own field.
     */
    public ActivityCpRelationBinding(@NonNull FrameLayout rootLayout, @NonNull AppCompatImageView bgPage, @NonNull LinearLayoutCompat contentLayout, @NonNull AppCompatImageView ivBtnBack, @NonNull AppCompatTextView tvBtnCpHistory, @NonNull CircleImageView ivAvatarOne, @NonNull CircleImageView ivAvatarTwo, @NonNull CircleImageView ivAvatar, @NonNull AppCompatTextView tvNickName, @NonNull AppCompatTextView tvCpDesc, @NonNull AppCompatTextView tvCpState, @NonNull LinearLayoutCompat llCpInfo, @NonNull AppCompatTextView tvCpTitle, @NonNull AppCompatTextView tvCpNickName, @NonNull LinearLayoutCompat llCpDay, @NonNull AppCompatTextView tvTogetherDate, @NonNull AppCompatTextView tvTogetherDays, @NonNull ConstraintLayout clPairCode, @NonNull LinearLayoutCompat llMyPairCode, @NonNull AppCompatTextView tvTaSexDesc, @NonNull AppCompatTextView tvPairCodeHint, @NonNull AppCompatTextView tvPairCode, @NonNull AppCompatTextView tvBtnPairCodeCopy, @NonNull CardView cvPairCodeShare, @NonNull LinearLayoutCompat llTaPairCode, @NonNull AppCompatEditText etTaPairCode, @NonNull AppCompatImageView ivBtnPair) {
        this.rootLayout = rootLayout;
        this.bgPage = bgPage;
        this.contentLayout = contentLayout;
        this.ivBtnBack = ivBtnBack;
        this.tvBtnCpHistory = tvBtnCpHistory;
        this.ivAvatarOne = ivAvatarOne;
        this.ivAvatarTwo = ivAvatarTwo;
        this.ivAvatar = ivAvatar;
        this.tvNickName = tvNickName;
        this.tvCpDesc = tvCpDesc;
        this.tvCpState = tvCpState;
        this.llCpInfo = llCpInfo;
        this.tvCpTitle = tvCpTitle;
        this.tvCpNickName = tvCpNickName;
        this.llCpDay = llCpDay;
        this.tvTogetherDate = tvTogetherDate;
        this.tvTogetherDays = tvTogetherDays;
        this.clPairCode = clPairCode;
        this.llMyPairCode = llMyPairCode;
        this.tvTaSexDesc = tvTaSexDesc;
        this.tvPairCodeHint = tvPairCodeHint;
        this.tvPairCode = tvPairCode;
        this.tvBtnPairCodeCopy = tvBtnPairCodeCopy;
        this.cvPairCodeShare = cvPairCodeShare;
        this.llTaPairCode = llTaPairCode;
        this.etTaPairCode = etTaPairCode;
        this.ivBtnPair = ivBtnPair;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The binding never attaches this frame itself, except through the three-argument inflate
        // with attachToParent set to true.
        return rootLayout;
    }

    @NonNull
    public static ActivityCpRelationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root's layout_ attributes are not
        // turned into layout parameters until a container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCpRelationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach, so it returns the frame rather than parent. With
        // attachToParent true, the frame is added by hand below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_cp_relation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attachment, so the fields refer to the very views now inside parent.
        return bind(root);
    }

    @NonNull
    public static ActivityCpRelationBinding bind(@NonNull View rootView) {
        // A root of any other type throws ClassCastException here. Each lookup searches the root's
        // subtree depth first and takes the first view carrying the id, so every id must exist
        // somewhere under this frame.
        return new ActivityCpRelationBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.bgPage),
                rootView.findViewById(R.id.contentLayout),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.tvBtnCpHistory),
                rootView.findViewById(R.id.ivAvatarOne),
                rootView.findViewById(R.id.ivAvatarTwo),
                rootView.findViewById(R.id.ivAvatar),
                rootView.findViewById(R.id.tvNickName),
                rootView.findViewById(R.id.tvCpDesc),
                rootView.findViewById(R.id.tvCpState),
                rootView.findViewById(R.id.llCpInfo),
                rootView.findViewById(R.id.tvCpTitle),
                rootView.findViewById(R.id.tvCpNickName),
                rootView.findViewById(R.id.llCpDay),
                rootView.findViewById(R.id.tvTogetherDate),
                rootView.findViewById(R.id.tvTogetherDays),
                rootView.findViewById(R.id.clPairCode),
                rootView.findViewById(R.id.llMyPairCode),
                rootView.findViewById(R.id.tvTaSexDesc),
                rootView.findViewById(R.id.tvPairCodeHint),
                rootView.findViewById(R.id.tvPairCode),
                rootView.findViewById(R.id.tvBtnPairCodeCopy),
                rootView.findViewById(R.id.cvPairCodeShare),
                rootView.findViewById(R.id.llTaPairCode),
                rootView.findViewById(R.id.etTaPairCode),
                rootView.findViewById(R.id.ivBtnPair));
    }
}

/*
 * Wraps the views of the activity_login_user_info_completion layout in one object, so callers
 * reach them as typed fields instead of repeating lookups. A caller usually goes through inflate,
 * which builds the view tree from the layout resource and hands its root to bind. bind casts that
 * root to ConstraintLayout, looks up the other 34 views by ID and passes all 35 to the constructor
 * in a fixed order. The constructor stores the references in final fields, so a binding never
 * points at a second tree after it is built, and getRoot returns the stored root.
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
import com.melvoza.greasy.R;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public final class ActivityLoginUserInfoCompletionBinding implements ViewBinding {
    /**
     * The top of the tree passed to bind, and the view getRoot returns; it is the only field that
     * bind fills by casting the root rather than by an ID lookup.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * A second ConstraintLayout, found by the ID contentLayout; it sits in the constructor's
     * second slot, so swapping it with rootLayout would compile and change what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CardView cvPairCodeShare;
    /**
     * Declared as plain View, so whatever view class the layout puts under the ID dividerLine is
     * accepted without a cast failure in bind.
     */
    @NonNull
    public final View dividerLine;
    @NonNull
    public final AppCompatEditText etCpTitle;
    @NonNull
    public final AppCompatEditText etNickName;
    @NonNull
    public final AppCompatEditText etPairCode;
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * ivAvatar and ivPairAvatarOne share the imported CircleImageView type, so only their
     * constructor positions keep them apart.
     */
    @NonNull
    public final CircleImageView ivAvatar;
    /**
     * Four AppCompatImageView fields follow in the order ivImageView, secondImageView, ivBtnBack,
     * ivPair, and bind must pass their lookups in that same order.
     */
    @NonNull
    public final AppCompatImageView ivImageView;
    @NonNull
    public final AppCompatImageView secondImageView;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    @NonNull
    public final AppCompatImageView ivPair;
    @NonNull
    public final CircleImageView ivPairAvatarOne;
    /**
     * Nine LinearLayoutCompat fields; llBirthdayLabel1 takes the second slot and llPairCodeCopy
     * the eighth among the numbered ones, so bind and the constructor must keep exactly this
     * sequence.
     */
    @NonNull
    public final LinearLayoutCompat firstLinearLayout;
    @NonNull
    public final LinearLayoutCompat llBirthdayLabel1;
    @NonNull
    public final LinearLayoutCompat thirdLinearLayout;
    @NonNull
    public final LinearLayoutCompat fourthLinearLayout;
    @NonNull
    public final LinearLayoutCompat fifthLinearLayout;
    @NonNull
    public final LinearLayoutCompat sixthLinearLayout;
    @NonNull
    public final LinearLayoutCompat seventhLinearLayout;
    @NonNull
    public final LinearLayoutCompat llPairCodeCopy;
    @NonNull
    public final LinearLayoutCompat ninthLinearLayout;
    /**
     * Twelve AppCompatTextView fields, with tvNextStep in the sixth slot and tvPairNext in the
     * ninth between the numbered ones; a swap among them compiles and binds the wrong text view.
     */
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;
    @NonNull
    public final AppCompatTextView thirdTextView;
    @NonNull
    public final AppCompatTextView fourthTextView;
    @NonNull
    public final AppCompatTextView fifthTextView;
    @NonNull
    public final AppCompatTextView tvNextStep;
    @NonNull
    public final AppCompatTextView seventhTextView;
    @NonNull
    public final AppCompatTextView eighthTextView;
    @NonNull
    public final AppCompatTextView tvPairNext;
    @NonNull
    public final AppCompatTextView tenthTextView;
    @NonNull
    public final AppCompatTextView eleventhTextView;
    @NonNull
    public final AppCompatTextView twelfthTextView;

    public ActivityLoginUserInfoCompletionBinding(@NonNull ConstraintLayout rootLayout, 
                                                   @NonNull ConstraintLayout contentLayout, 
                                                   @NonNull CardView cvPairCodeShare, 
                                                   @NonNull View dividerLine, 
                                                   @NonNull AppCompatEditText etCpTitle, 
                                                   @NonNull AppCompatEditText etNickName, 
                                                   @NonNull AppCompatEditText etPairCode, 
                                                   @NonNull FrameLayout frameLayout, 
                                                   @NonNull CircleImageView ivAvatar, 
                                                   @NonNull AppCompatImageView ivImageView, 
                                                   @NonNull AppCompatImageView secondImageView, 
                                                   @NonNull AppCompatImageView ivBtnBack, 
                                                   @NonNull AppCompatImageView ivPair, 
                                                   @NonNull CircleImageView ivPairAvatarOne, 
                                                   @NonNull LinearLayoutCompat firstLinearLayout, 
                                                   @NonNull LinearLayoutCompat llBirthdayLabel1, 
                                                   @NonNull LinearLayoutCompat thirdLinearLayout, 
                                                   @NonNull LinearLayoutCompat fourthLinearLayout, 
                                                   @NonNull LinearLayoutCompat fifthLinearLayout, 
                                                   @NonNull LinearLayoutCompat sixthLinearLayout, 
                                                   @NonNull LinearLayoutCompat seventhLinearLayout, 
                                                   @NonNull LinearLayoutCompat llPairCodeCopy, 
                                                   @NonNull LinearLayoutCompat ninthLinearLayout, 
                                                   @NonNull AppCompatTextView firstTextView, 
                                                   @NonNull AppCompatTextView secondTextView, 
                                                   @NonNull AppCompatTextView thirdTextView, 
                                                   @NonNull AppCompatTextView fourthTextView, 
                                                   @NonNull AppCompatTextView fifthTextView, 
                                                   @NonNull AppCompatTextView tvNextStep, 
                                                   @NonNull AppCompatTextView seventhTextView, 
                                                   @NonNull AppCompatTextView eighthTextView, 
                                                   @NonNull AppCompatTextView tvPairNext, 
                                                   @NonNull AppCompatTextView tenthTextView, 
                                                   @NonNull AppCompatTextView eleventhTextView, 
                                                   @NonNull AppCompatTextView twelfthTextView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.cvPairCodeShare = cvPairCodeShare;
        this.dividerLine = dividerLine;
        this.etCpTitle = etCpTitle;
        this.etNickName = etNickName;
        this.etPairCode = etPairCode;
        this.frameLayout = frameLayout;
        this.ivAvatar = ivAvatar;
        this.ivImageView = ivImageView;
        this.secondImageView = secondImageView;
        this.ivBtnBack = ivBtnBack;
        this.ivPair = ivPair;
        this.ivPairAvatarOne = ivPairAvatarOne;
        this.firstLinearLayout = firstLinearLayout;
        this.llBirthdayLabel1 = llBirthdayLabel1;
        this.thirdLinearLayout = thirdLinearLayout;
        this.fourthLinearLayout = fourthLinearLayout;
        this.fifthLinearLayout = fifthLinearLayout;
        this.sixthLinearLayout = sixthLinearLayout;
        this.seventhLinearLayout = seventhLinearLayout;
        this.llPairCodeCopy = llPairCodeCopy;
        this.ninthLinearLayout = ninthLinearLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.tvNextStep = tvNextStep;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
        this.tvPairNext = tvPairNext;
        this.tenthTextView = tenthTextView;
        this.eleventhTextView = eleventhTextView;
        this.twelfthTextView = twelfthTextView;
    }

    /**
     * Returns the same object bind received and cast, so for a binding built by bind, getRoot() is
     * the view that was passed in.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }


    /**
     * Same as inflate(inflater, null, false): with no parent the inflater has nothing to build
     * LayoutParams from, so the root's layout_ attributes in the XML take effect only once some
     * container adds the view.
     */
    @NonNull
    public static ActivityLoginUserInfoCompletionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because a true flag leads to
     * parent.addView with no null check.
     */
    @NonNull
    public static ActivityLoginUserInfoCompletionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets LayoutParams generated from it, while attachToRoot
        // stays false so the inflater never adds the view itself; the branch below does that when
        // asked.
        View root = inflater.inflate(R.layout.activity_login_user_info_completion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so the returned binding wraps the same root whether or not
        // it was attached.
        return bind(root);
    }

    /**
     * rootView must be the root of this layout: the cast throws ClassCastException for a view that
     * is not a ConstraintLayout, and the IDs are searched only in rootView and its descendants.
     */
    @NonNull
    public static ActivityLoginUserInfoCompletionBinding bind(@NonNull View rootView) {
        // Each lookup calls findViewById directly and feeds the result straight to the
        // constructor, so an ID absent from the tree yields null in its field; the generic result
        // is cast here to the parameter type, so a view of another class under an ID throws
        // ClassCastException at this call.
        return new ActivityLoginUserInfoCompletionBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.contentLayout),
                rootView.findViewById(R.id.cvPairCodeShare),
                rootView.findViewById(R.id.dividerLine),
                rootView.findViewById(R.id.etCpTitle),
                rootView.findViewById(R.id.etNickName),
                rootView.findViewById(R.id.etPairCode),
                rootView.findViewById(R.id.frameLayout),
                rootView.findViewById(R.id.ivAvatar),
                rootView.findViewById(R.id.ivImageView),
                rootView.findViewById(R.id.secondImageView),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.ivPair),
                rootView.findViewById(R.id.ivPairAvatarOne),
                rootView.findViewById(R.id.firstLinearLayout),
                rootView.findViewById(R.id.llBirthdayLabel1),
                rootView.findViewById(R.id.thirdLinearLayout),
                rootView.findViewById(R.id.fourthLinearLayout),
                rootView.findViewById(R.id.fifthLinearLayout),
                rootView.findViewById(R.id.sixthLinearLayout),
                rootView.findViewById(R.id.seventhLinearLayout),
                rootView.findViewById(R.id.llPairCodeCopy),
                rootView.findViewById(R.id.ninthLinearLayout),
                rootView.findViewById(R.id.firstTextView),
                rootView.findViewById(R.id.secondTextView),
                rootView.findViewById(R.id.thirdTextView),
                rootView.findViewById(R.id.fourthTextView),
                rootView.findViewById(R.id.fifthTextView),
                rootView.findViewById(R.id.tvNextStep),
                rootView.findViewById(R.id.seventhTextView),
                rootView.findViewById(R.id.eighthTextView),
                rootView.findViewById(R.id.tvPairNext),
                rootView.findViewById(R.id.tenthTextView),
                rootView.findViewById(R.id.eleventhTextView),
                rootView.findViewById(R.id.twelfthTextView));
    }
}

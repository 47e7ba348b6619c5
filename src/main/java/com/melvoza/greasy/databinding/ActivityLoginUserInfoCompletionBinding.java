package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

/**
 * Holds final references to the views of one screen so callers reach each view through a field
 * instead of looking it up by id. Each field is assigned once, in the constructor below; nothing
 * in this class inflates, finds or changes views.
 */
public final class ActivityLoginUserInfoCompletionBinding implements ViewBinding {
    /**
     * Root of the hierarchy. getRoot returns this same reference, so it is the view to hand to
     * setContentView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final AppCompatEditText firstEditText;
    @NonNull
    public final AppCompatEditText secondEditText;
    @NonNull
    public final AppCompatEditText thirdEditText;
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * Both CircleImageView fields use a class from an outside UI library, so this binding compiles
     * only while that library stays a dependency.
     */
    @NonNull
    public final CircleImageView firstCircleImage;
    @NonNull
    public final AppCompatImageView firstImageView;
    @NonNull
    public final AppCompatImageView secondImageView;
    @NonNull
    public final AppCompatImageView thirdImageView;
    @NonNull
    public final AppCompatImageView fourthImageView;
    @NonNull
    public final CircleImageView secondCircleImage;
    @NonNull
    public final LinearLayoutCompat firstLinearLayout;
    @NonNull
    public final LinearLayoutCompat secondLinearLayout;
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
    public final LinearLayoutCompat eighthLinearLayout;
    @NonNull
    public final LinearLayoutCompat ninthLinearLayout;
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
    public final AppCompatTextView sixthTextView;
    @NonNull
    public final AppCompatTextView seventhTextView;
    @NonNull
    public final AppCompatTextView eighthTextView;
    @NonNull
    public final AppCompatTextView ninthTextView;
    @NonNull
    public final AppCompatTextView tenthTextView;
    @NonNull
    public final AppCompatTextView eleventhTextView;
    @NonNull
    public final AppCompatTextView twelfthTextView;

    /**
     * Arguments are bound purely by position. Many share a type: three edit texts, four image
     * views, two circle images, nine linear layouts and twelve text views. Swapping two of the
     * same type still compiles and silently wires the wrong view to a field.
     */
    public ActivityLoginUserInfoCompletionBinding(@NonNull ConstraintLayout rootLayout, 
                                                   @NonNull ConstraintLayout contentLayout, 
                                                   @NonNull CardView cardView, 
                                                   @NonNull View dividerView, 
                                                   @NonNull AppCompatEditText firstEditText, 
                                                   @NonNull AppCompatEditText secondEditText, 
                                                   @NonNull AppCompatEditText thirdEditText, 
                                                   @NonNull FrameLayout frameLayout, 
                                                   @NonNull CircleImageView firstCircleImage, 
                                                   @NonNull AppCompatImageView firstImageView, 
                                                   @NonNull AppCompatImageView secondImageView, 
                                                   @NonNull AppCompatImageView thirdImageView, 
                                                   @NonNull AppCompatImageView fourthImageView, 
                                                   @NonNull CircleImageView secondCircleImage, 
                                                   @NonNull LinearLayoutCompat firstLinearLayout, 
                                                   @NonNull LinearLayoutCompat secondLinearLayout, 
                                                   @NonNull LinearLayoutCompat thirdLinearLayout, 
                                                   @NonNull LinearLayoutCompat fourthLinearLayout, 
                                                   @NonNull LinearLayoutCompat fifthLinearLayout, 
                                                   @NonNull LinearLayoutCompat sixthLinearLayout, 
                                                   @NonNull LinearLayoutCompat seventhLinearLayout, 
                                                   @NonNull LinearLayoutCompat eighthLinearLayout, 
                                                   @NonNull LinearLayoutCompat ninthLinearLayout, 
                                                   @NonNull AppCompatTextView firstTextView, 
                                                   @NonNull AppCompatTextView secondTextView, 
                                                   @NonNull AppCompatTextView thirdTextView, 
                                                   @NonNull AppCompatTextView fourthTextView, 
                                                   @NonNull AppCompatTextView fifthTextView, 
                                                   @NonNull AppCompatTextView sixthTextView, 
                                                   @NonNull AppCompatTextView seventhTextView, 
                                                   @NonNull AppCompatTextView eighthTextView, 
                                                   @NonNull AppCompatTextView ninthTextView, 
                                                   @NonNull AppCompatTextView tenthTextView, 
                                                   @NonNull AppCompatTextView eleventhTextView, 
                                                   @NonNull AppCompatTextView twelfthTextView) {
        // The @NonNull annotations are not enforced at runtime. A null argument is stored as is
        // and fails only later, when that field is used.
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.dividerView = dividerView;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.frameLayout = frameLayout;
        this.firstCircleImage = firstCircleImage;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.fourthImageView = fourthImageView;
        this.secondCircleImage = secondCircleImage;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.fourthLinearLayout = fourthLinearLayout;
        this.fifthLinearLayout = fifthLinearLayout;
        this.sixthLinearLayout = sixthLinearLayout;
        this.seventhLinearLayout = seventhLinearLayout;
        this.eighthLinearLayout = eighthLinearLayout;
        this.ninthLinearLayout = ninthLinearLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
        this.ninthTextView = ninthTextView;
        this.tenthTextView = tenthTextView;
        this.eleventhTextView = eleventhTextView;
        this.twelfthTextView = twelfthTextView;
    }

    /**
     * Always returns rootLayout, never contentLayout, even though both fields are
     * ConstraintLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}

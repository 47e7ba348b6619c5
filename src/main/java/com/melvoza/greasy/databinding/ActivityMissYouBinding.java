package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.ui.miss.view.CircleGraduateProgressView;
import com.melvoza.greasy.ui.miss.widget.like.KsgLikeView;
import com.melvoza.greasy.ui.view.MissYouWaveLineRecordView;

/**
 * Mixes AppCompat widgets with three custom views from the app's own ui packages. Renaming or
 * moving those classes breaks this file.
 */
public final class ActivityMissYouBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView titleTextView;
    /**
     * A separate field from firstImageView through seventhImageView, not an alias of the first
     * one.
     */
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final ConstraintLayout firstLayout;
    @NonNull
    public final ConstraintLayout secondLayout;
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final LinearLayoutCompat linearLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final AppCompatImageView firstImageView;
    @NonNull
    public final AppCompatImageView secondImageView;
    @NonNull
    public final AppCompatImageView thirdImageView;
    @NonNull
    public final AppCompatImageView fourthImageView;
    @NonNull
    public final AppCompatImageView fifthImageView;
    @NonNull
    public final AppCompatImageView sixthImageView;
    @NonNull
    public final AppCompatImageView seventhImageView;
    /**
     * Custom view type, not an AppCompat widget; its members come from KsgLikeView.
     */
    @NonNull
    public final KsgLikeView likeView;
    @NonNull
    public final LinearLayoutCompat firstLinearLayout;
    @NonNull
    public final LinearLayoutCompat secondLinearLayout;
    @NonNull
    public final LinearLayoutCompat thirdLinearLayout;
    /**
     * Custom CircleGraduateProgressView, distinct from the plain image and text fields.
     */
    @NonNull
    public final CircleGraduateProgressView progressView;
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
    /**
     * Last constructor argument. Keep it last if parameters are added, or every call site must be
     * updated.
     */
    @NonNull
    public final MissYouWaveLineRecordView waveLineRecordView;

    /**
     * Takes 31 positional arguments with many shared types: 8 image views (imageView plus first to
     * seventh), 11 text views (titleTextView plus first to tenth), 4 linear layouts and 3
     * ConstraintLayouts. Any same-typed swap compiles and misassigns.
     */
    public ActivityMissYouBinding(@NonNull ConstraintLayout rootLayout, 
                                   @NonNull AppCompatTextView titleTextView, 
                                   @NonNull AppCompatImageView imageView, 
                                   @NonNull ConstraintLayout firstLayout, 
                                   @NonNull ConstraintLayout secondLayout, 
                                   @NonNull AppCompatEditText editText, 
                                   @NonNull LinearLayoutCompat linearLayout, 
                                   @NonNull FrameLayout frameLayout, 
                                   @NonNull AppCompatImageView firstImageView, 
                                   @NonNull AppCompatImageView secondImageView, 
                                   @NonNull AppCompatImageView thirdImageView, 
                                   @NonNull AppCompatImageView fourthImageView, 
                                   @NonNull AppCompatImageView fifthImageView, 
                                   @NonNull AppCompatImageView sixthImageView, 
                                   @NonNull AppCompatImageView seventhImageView, 
                                   @NonNull KsgLikeView likeView, 
                                   @NonNull LinearLayoutCompat firstLinearLayout, 
                                   @NonNull LinearLayoutCompat secondLinearLayout, 
                                   @NonNull LinearLayoutCompat thirdLinearLayout, 
                                   @NonNull CircleGraduateProgressView progressView, 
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
                                   @NonNull MissYouWaveLineRecordView waveLineRecordView) {
        // Stored without null checks; @NonNull is only a hint.
        this.rootLayout = rootLayout;
        this.titleTextView = titleTextView;
        this.imageView = imageView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.editText = editText;
        this.linearLayout = linearLayout;
        this.frameLayout = frameLayout;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.fourthImageView = fourthImageView;
        this.fifthImageView = fifthImageView;
        this.sixthImageView = sixthImageView;
        this.seventhImageView = seventhImageView;
        this.likeView = likeView;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.progressView = progressView;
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
        this.waveLineRecordView = waveLineRecordView;
    }

    /**
     * Returns rootLayout, not firstLayout or secondLayout, although all three are
     * ConstraintLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}

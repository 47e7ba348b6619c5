/*
 * Groups 31 views of one screen behind final fields, from the root ConstraintLayout down to three
 * view types from the app's own ui packages. Instances come from the constructor, which stores
 * each argument as given, and getRoot then exposes rootLayout to ViewBinding callers. Nothing in
 * the class looks views up, so the caller decides which view fills each slot and must keep the
 * parameter order.
 */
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

public final class ActivityMissYouBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * The first AppCompatTextView parameter, placed second in the list right after the root and
     * apart from the other text views, which start at tvBonus.
     */
    @NonNull
    public final AppCompatTextView tvAudioDuration;
    /**
     * A separate field from ivBtnAudio through ivRecording, not an alias of the first
     * one.
     */
    @NonNull
    public final AppCompatImageView background;
    /**
     * clRecordTip and clContent take the second and third ConstraintLayout slots after rootLayout;
     * mixing them up compiles.
     */
    @NonNull
    public final ConstraintLayout clRecordTip;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final AppCompatEditText etTodayMissNum;
    /**
     * Typed LinearLayoutCompat, while flRecording below is a FrameLayout; flRecordAudio is the
     * first of the four LinearLayoutCompat parameters, ahead of llBonusArea, llMissYouTotal and
     * llAudio.
     */
    @NonNull
    public final LinearLayoutCompat flRecordAudio;
    @NonNull
    public final FrameLayout flRecording;
    /**
     * ivBtnAudio through ivRecording are seven consecutive AppCompatImageView parameters, in the
     * order ivBtnAudio, ivBtnBack, ivBtnCamera, ivBtnMissYou, ivAudioProgress, ivMask,
     * ivRecording.
     */
    @NonNull
    public final AppCompatImageView ivBtnAudio;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    @NonNull
    public final AppCompatImageView ivBtnCamera;
    @NonNull
    public final AppCompatImageView ivBtnMissYou;
    @NonNull
    public final AppCompatImageView ivAudioProgress;
    @NonNull
    public final AppCompatImageView ivMask;
    @NonNull
    public final AppCompatImageView ivRecording;
    /**
     * A KsgLikeView from the app's miss.widget.like package; this class stores the reference and
     * calls nothing on it.
     */
    @NonNull
    public final KsgLikeView likeView;
    @NonNull
    public final LinearLayoutCompat llBonusArea;
    @NonNull
    public final LinearLayoutCompat llMissYouTotal;
    @NonNull
    public final LinearLayoutCompat llAudio;
    /**
     * Stored as a CircleGraduateProgressView; as with likeView and waveLineView, the binding holds
     * the reference and calls none of its methods.
     */
    @NonNull
    public final CircleGraduateProgressView recordProgress;
    /**
     * tvBonus through tvWeek are ten consecutive AppCompatTextView parameters, so an order slip
     * among them compiles and binds the wrong text view.
     */
    @NonNull
    public final AppCompatTextView tvBonus;
    @NonNull
    public final AppCompatTextView tvDate;
    @NonNull
    public final AppCompatTextView tvMissYouLocation;
    @NonNull
    public final AppCompatTextView tvMsg;
    @NonNull
    public final AppCompatTextView tvMissYouCount;
    @NonNull
    public final AppCompatTextView tvMissYouLabel;
    @NonNull
    public final AppCompatTextView tvTime;
    @NonNull
    public final AppCompatTextView tvPeriod;
    @NonNull
    public final AppCompatTextView tvTodayTitle;
    @NonNull
    public final AppCompatTextView tvWeek;
    /**
     * The last constructor parameter, a MissYouWaveLineRecordView stored like the rest.
     */
    @NonNull
    public final MissYouWaveLineRecordView waveLineView;

    /**
     * Takes 31 positional arguments with many shared types: 8 image views (background plus first to
     * seventh), 11 text views (tvAudioDuration plus first to tenth), 4 linear layouts and 3
     * ConstraintLayouts. Any same-typed swap compiles and misassigns.
     */
    public ActivityMissYouBinding(@NonNull ConstraintLayout rootLayout, 
                                   @NonNull AppCompatTextView tvAudioDuration, 
                                   @NonNull AppCompatImageView background, 
                                   @NonNull ConstraintLayout clRecordTip, 
                                   @NonNull ConstraintLayout clContent, 
                                   @NonNull AppCompatEditText etTodayMissNum, 
                                   @NonNull LinearLayoutCompat flRecordAudio, 
                                   @NonNull FrameLayout flRecording, 
                                   @NonNull AppCompatImageView ivBtnAudio, 
                                   @NonNull AppCompatImageView ivBtnBack, 
                                   @NonNull AppCompatImageView ivBtnCamera, 
                                   @NonNull AppCompatImageView ivBtnMissYou, 
                                   @NonNull AppCompatImageView ivAudioProgress, 
                                   @NonNull AppCompatImageView ivMask, 
                                   @NonNull AppCompatImageView ivRecording, 
                                   @NonNull KsgLikeView likeView, 
                                   @NonNull LinearLayoutCompat llBonusArea, 
                                   @NonNull LinearLayoutCompat llMissYouTotal, 
                                   @NonNull LinearLayoutCompat llAudio, 
                                   @NonNull CircleGraduateProgressView recordProgress, 
                                   @NonNull AppCompatTextView tvBonus, 
                                   @NonNull AppCompatTextView tvDate, 
                                   @NonNull AppCompatTextView tvMissYouLocation, 
                                   @NonNull AppCompatTextView tvMsg, 
                                   @NonNull AppCompatTextView tvMissYouCount, 
                                   @NonNull AppCompatTextView tvMissYouLabel, 
                                   @NonNull AppCompatTextView tvTime, 
                                   @NonNull AppCompatTextView tvPeriod, 
                                   @NonNull AppCompatTextView tvTodayTitle, 
                                   @NonNull AppCompatTextView tvWeek, 
                                   @NonNull MissYouWaveLineRecordView waveLineView) {
        // Assignments run in parameter order and do no null checks; @NonNull is a lint annotation
        // here, not a run-time guard, so a null argument is stored as is.
        this.rootLayout = rootLayout;
        this.tvAudioDuration = tvAudioDuration;
        this.background = background;
        this.clRecordTip = clRecordTip;
        this.clContent = clContent;
        this.etTodayMissNum = etTodayMissNum;
        this.flRecordAudio = flRecordAudio;
        this.flRecording = flRecording;
        this.ivBtnAudio = ivBtnAudio;
        this.ivBtnBack = ivBtnBack;
        this.ivBtnCamera = ivBtnCamera;
        this.ivBtnMissYou = ivBtnMissYou;
        this.ivAudioProgress = ivAudioProgress;
        this.ivMask = ivMask;
        this.ivRecording = ivRecording;
        this.likeView = likeView;
        this.llBonusArea = llBonusArea;
        this.llMissYouTotal = llMissYouTotal;
        this.llAudio = llAudio;
        this.recordProgress = recordProgress;
        this.tvBonus = tvBonus;
        this.tvDate = tvDate;
        this.tvMissYouLocation = tvMissYouLocation;
        this.tvMsg = tvMsg;
        this.tvMissYouCount = tvMissYouCount;
        this.tvMissYouLabel = tvMissYouLabel;
        this.tvTime = tvTime;
        this.tvPeriod = tvPeriod;
        this.tvTodayTitle = tvTodayTitle;
        this.tvWeek = tvWeek;
        this.waveLineView = waveLineView;
    }

    /**
     * Returns rootLayout, not clRecordTip or clContent, although all three are
     * ConstraintLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}

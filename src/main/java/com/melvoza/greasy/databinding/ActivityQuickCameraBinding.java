package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.otaliastudios.cameraview.CameraView;

/**
 * Binding for the quick camera screen, holding a CameraView plus a thumbnail list and a preview
 * pager. It only holds references and does not start or stop the camera.
 */
public final class ActivityQuickCameraBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CardView cardView;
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
    @NonNull
    public final ImageFilterView imageFilterView;
    @NonNull
    public final LinearLayoutCompat bottomLayout;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final RecyclerView thumbnailRecyclerView;
    @NonNull
    public final AppCompatTextView firstTextView;
    @NonNull
    public final AppCompatTextView secondTextView;
    @NonNull
    public final AppCompatTextView thirdTextView;
    @NonNull
    public final ViewPager2 previewViewPager;

    /**
     * The seven AppCompatImageView and three AppCompatTextView parameters share types, so the
     * compiler accepts them in any order. Argument k of each group becomes the k-th field; for
     * example, the fifth image view argument becomes fifthImageView.
     */
    public ActivityQuickCameraBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CardView cardView,
            @NonNull AppCompatImageView firstImageView,
            @NonNull AppCompatImageView secondImageView,
            @NonNull AppCompatImageView thirdImageView,
            @NonNull AppCompatImageView fourthImageView,
            @NonNull AppCompatImageView fifthImageView,
            @NonNull AppCompatImageView sixthImageView,
            @NonNull AppCompatImageView seventhImageView,
            @NonNull ImageFilterView imageFilterView,
            @NonNull LinearLayoutCompat bottomLayout,
            @NonNull CameraView cameraView,
            @NonNull RecyclerView thumbnailRecyclerView,
            @NonNull AppCompatTextView firstTextView,
            @NonNull AppCompatTextView secondTextView,
            @NonNull AppCompatTextView thirdTextView,
            @NonNull ViewPager2 previewViewPager
    ) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.fourthImageView = fourthImageView;
        this.fifthImageView = fifthImageView;
        this.sixthImageView = sixthImageView;
        this.seventhImageView = seventhImageView;
        this.imageFilterView = imageFilterView;
        this.bottomLayout = bottomLayout;
        this.cameraView = cameraView;
        this.thumbnailRecyclerView = thumbnailRecyclerView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.previewViewPager = previewViewPager;
    }

    /**
     * Returns the ConstraintLayout passed as rootLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}

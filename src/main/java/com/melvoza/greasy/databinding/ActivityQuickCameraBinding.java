/*
 * Gives typed handles to the seventeen views of the activity_quick_camera layout under a
 * ConstraintLayout root. They include a CameraView from the otaliastudios cameraview library, a
 * thumbnail RecyclerView and a ViewPager2. Inflation runs through the three-argument inflate,
 * which passes the new root to bind. bind looks up sixteen children by id, and the constructor
 * stores each one, while getRoot returns rootLayout. The binding keeps no other state and calls
 * nothing on the camera.
 */
package com.melvoza.greasy.databinding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.melvoza.greasy.R;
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

public final class ActivityQuickCameraBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CardView cvWritePermission;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    @NonNull
    public final AppCompatImageView ivBtnCameraInside;
    @NonNull
    public final AppCompatImageView ivBtnCameraOutside;
    @NonNull
    public final AppCompatImageView ivFlashMode;
    @NonNull
    public final AppCompatImageView ivGridMode;
    @NonNull
    public final AppCompatImageView ivRatioMode;
    @NonNull
    public final AppCompatImageView ivShutterSoundMode;
    @NonNull
    public final ImageFilterView ivSwitchCamera;
    @NonNull
    public final LinearLayoutCompat llWritePermissionLayout;
    /**
     * cameraView comes from the otaliastudios cameraview library. This class only holds the
     * reference and never opens, starts or configures the camera.
     */
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final RecyclerView thumbnailRecyclerView;
    @NonNull
    public final AppCompatTextView tvBtnOk;
    @NonNull
    public final AppCompatTextView tvFolderName;
    @NonNull
    public final AppCompatTextView thirdTextView;
    /**
     * previewViewPager is both the last constructor argument and the last id bind resolves.
     */
    @NonNull
    public final ViewPager2 previewViewPager;

    /**
     * The seven AppCompatImageView and three AppCompatTextView parameters share types, so the
     * compiler accepts them in any order. Argument k of each group becomes the k-th field; for
     * example, the fifth image view argument becomes ivGridMode.
     */
    public ActivityQuickCameraBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CardView cvWritePermission,
            @NonNull AppCompatImageView ivBtnBack,
            @NonNull AppCompatImageView ivBtnCameraInside,
            @NonNull AppCompatImageView ivBtnCameraOutside,
            @NonNull AppCompatImageView ivFlashMode,
            @NonNull AppCompatImageView ivGridMode,
            @NonNull AppCompatImageView ivRatioMode,
            @NonNull AppCompatImageView ivShutterSoundMode,
            @NonNull ImageFilterView ivSwitchCamera,
            @NonNull LinearLayoutCompat llWritePermissionLayout,
            @NonNull CameraView cameraView,
            @NonNull RecyclerView thumbnailRecyclerView,
            @NonNull AppCompatTextView tvBtnOk,
            @NonNull AppCompatTextView tvFolderName,
            @NonNull AppCompatTextView thirdTextView,
            @NonNull ViewPager2 previewViewPager
    ) {
        this.rootLayout = rootLayout;
        this.cvWritePermission = cvWritePermission;
        this.ivBtnBack = ivBtnBack;
        this.ivBtnCameraInside = ivBtnCameraInside;
        this.ivBtnCameraOutside = ivBtnCameraOutside;
        this.ivFlashMode = ivFlashMode;
        this.ivGridMode = ivGridMode;
        this.ivRatioMode = ivRatioMode;
        this.ivShutterSoundMode = ivShutterSoundMode;
        this.ivSwitchCamera = ivSwitchCamera;
        this.llWritePermissionLayout = llWritePermissionLayout;
        this.cameraView = cameraView;
        this.thumbnailRecyclerView = thumbnailRecyclerView;
        this.tvBtnOk = tvBtnOk;
        this.tvFolderName = tvFolderName;
        this.thirdTextView = thirdTextView;
        this.previewViewPager = previewViewPager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

  @NonNull
  public static ActivityQuickCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params from XML are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the result is the inflated ConstraintLayout and not parent.
    View root = inflater.inflate(R.layout.activity_quick_camera, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickCameraBinding bind(@NonNull View rootView) {
    // The lookups follow field order exactly, which is what keeps each same-typed image and text
    // view on the field of the same name. The root cast throws ClassCastException for anything but
    // a ConstraintLayout. A missing id leaves its argument null, because findViewById results are
    // passed on unchecked.
    return new ActivityQuickCameraBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.cvWritePermission),
        rootView.findViewById(R.id.ivBtnBack),
        rootView.findViewById(R.id.ivBtnCameraInside),
        rootView.findViewById(R.id.ivBtnCameraOutside),
        rootView.findViewById(R.id.ivFlashMode),
        rootView.findViewById(R.id.ivGridMode),
        rootView.findViewById(R.id.ivRatioMode),
        rootView.findViewById(R.id.ivShutterSoundMode),
        rootView.findViewById(R.id.ivSwitchCamera),
        rootView.findViewById(R.id.llWritePermissionLayout),
        rootView.findViewById(R.id.cameraView),
        rootView.findViewById(R.id.thumbnailRecyclerView),
        rootView.findViewById(R.id.tvBtnOk),
        rootView.findViewById(R.id.tvFolderName),
        rootView.findViewById(R.id.thirdTextView),
        rootView.findViewById(R.id.previewViewPager));
  }
}

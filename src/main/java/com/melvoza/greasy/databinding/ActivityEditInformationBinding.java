package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the edit-information screen: an avatar, name and gender rows each with a label and
 * input, and a save button.
 */
public final class ActivityEditInformationBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final ImageFilterView avatarView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final LinearLayoutCompat nameRow;

    @NonNull
    public final LinearLayoutCompat genderRow;

    @NonNull
    public final AppCompatTextView nameLabel;

    @NonNull
    public final AppCompatTextView genderLabel;

    @NonNull
    public final AppCompatEditText nameInput;

    @NonNull
    public final AppCompatEditText genderInput;

    @NonNull
    public final AppCompatTextView saveText;

    /**
     * Rows, labels and inputs come in same-typed pairs; swapping the name and gender arguments
     * compiles but crosses the fields.
     */
    public ActivityEditInformationBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull ImageFilterView avatarView, @NonNull AppCompatImageView backImage, @NonNull LinearLayoutCompat nameRow, @NonNull LinearLayoutCompat genderRow, @NonNull AppCompatTextView nameLabel, @NonNull AppCompatTextView genderLabel, @NonNull AppCompatEditText nameInput, @NonNull AppCompatEditText genderInput, @NonNull AppCompatTextView saveText) {
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.backImage = backImage;
        this.nameRow = nameRow;
        this.genderRow = genderRow;
        this.nameLabel = nameLabel;
        this.genderLabel = genderLabel;
        this.nameInput = nameInput;
        this.genderInput = genderInput;
        this.saveText = saveText;
    }

    /**
     * Always returns rootLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}

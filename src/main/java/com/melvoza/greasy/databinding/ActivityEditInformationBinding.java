/*
 * Binds the edit-information layout. inflate builds R.layout.activity_edit_information, bind finds
 * an avatar, a back image, two rows, two labels, two inputs and a save text under the
 * LinearLayoutCompat root, and the constructor keeps them in fields.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

public final class ActivityEditInformationBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final ImageFilterView ivAvatar;

    @NonNull
    public final AppCompatImageView ivBtnBack;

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
     * The arguments are positional, with same-typed pairs: nameRow and genderRow, nameLabel and
     * genderLabel, nameInput and genderInput. A swap inside any pair compiles and crosses name
     * with gender.
     */
    public ActivityEditInformationBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull ImageFilterView ivAvatar, @NonNull AppCompatImageView ivBtnBack, @NonNull LinearLayoutCompat nameRow, @NonNull LinearLayoutCompat genderRow, @NonNull AppCompatTextView nameLabel, @NonNull AppCompatTextView genderLabel, @NonNull AppCompatEditText nameInput, @NonNull AppCompatEditText genderInput, @NonNull AppCompatTextView saveText) {
        this.rootLayout = rootLayout;
        this.ivAvatar = ivAvatar;
        this.ivBtnBack = ivBtnBack;
        this.nameRow = nameRow;
        this.genderRow = genderRow;
        this.nameLabel = nameLabel;
        this.genderLabel = genderLabel;
        this.nameInput = nameInput;
        this.genderInput = genderInput;
        this.saveText = saveText;
    }

    /**
     * Returns the LinearLayoutCompat bind was given.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Delegates with parent null and attachToParent false.
     */
    @NonNull
    public static ActivityEditInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching. When attachToParent is true the root is added to parent
     * afterwards, so parent must then be non-null.
     */
    @NonNull
    public static ActivityEditInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in parameter order and go straight into the constructor. The root cast needs a
     * LinearLayoutCompat, and nameInput and genderInput must be AppCompatEditText instances in the
     * layout or their casts throw.
     */
    @NonNull
    public static ActivityEditInformationBinding bind(@NonNull View rootView) {
        return new ActivityEditInformationBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.ivAvatar),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.nameRow),
                rootView.findViewById(R.id.genderRow),
                rootView.findViewById(R.id.nameLabel),
                rootView.findViewById(R.id.genderLabel),
                rootView.findViewById(R.id.nameInput),
                rootView.findViewById(R.id.genderInput),
                rootView.findViewById(R.id.saveText));
    }
}

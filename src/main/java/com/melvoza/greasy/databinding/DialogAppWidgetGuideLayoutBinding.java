/*
 * Ties an inflated layout to typed fields: a RadiusCardView root holding an image view and a text
 * view. inflate builds the tree from the layout resource and hands the root to bind, which casts
 * it and looks up the two children by id; bind can also be called alone on a view inflated
 * elsewhere.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melvoza.greasy.R;
import com.melvoza.greasy.ui.widget.RadiusCardView;

public final class DialogAppWidgetGuideLayoutBinding implements ViewBinding {
    @NonNull
    public final RadiusCardView rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView messageText;

    public DialogAppWidgetGuideLayoutBinding(@NonNull RadiusCardView rootView, @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView messageText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppWidgetGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes have nothing to resolve against, and
        // the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppWidgetGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_app_widget_guide_layout, parent, false);
        // Adding here rather than through the inflater keeps the returned view the layout root; a
        // true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppWidgetGuideLayoutBinding bind(@NonNull View rootView) {
        return new DialogAppWidgetGuideLayoutBinding((RadiusCardView) rootView,
                rootView.findViewById(R.id.iconImage), rootView.findViewById(R.id.messageText));
    }
}

/*
 * Inflates a fixed layout with no parent and binds a RadiusCardView and a RecyclerView beneath a
 * FrameLayout root. inflate is the only factory; it resolves children by raw integer ids and
 * throws when one is absent.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvoza.greasy.ui.widget.RadiusCardView;

public final class SystemGalleryImportPopFolderBinding implements ViewBinding {

    @NonNull
    public final RadiusCardView cardView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout rootLayout;

    public SystemGalleryImportPopFolderBinding(@NonNull FrameLayout rootLayout, @NonNull RadiusCardView cardView, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
    }

    // Inflates the layout without a parent and binds its required child views.
    @NonNull
    public static SystemGalleryImportPopFolderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(2131558960, null, false);
        // Holds the id being looked up and is updated before each step, so the shared throw below
        // reports whichever lookup ran last.
        int id = 2131361985;
        RadiusCardView cardView = ViewBindings.findChildViewById(view, 2131361985);
        if (cardView != null) {
            // Reached only after cardView was found. If recyclerView is then absent, the message
            // uses 2131362997 rather than the card's id.
            id = 2131362997;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131362997);
            if (recyclerView != null) {
                return new SystemGalleryImportPopFolderBinding((FrameLayout) view, cardView, recyclerView);
            }
        }
        // Reached when either lookup returns null. With cardView absent, id is still 2131361985
        // and recyclerView is never searched.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}

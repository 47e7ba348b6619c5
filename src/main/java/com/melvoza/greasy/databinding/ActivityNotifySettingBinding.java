/*
 * Holds typed references to the back button and the four switches of the activity_notify_setting
 * layout, so callers read fields instead of repeating lookups. Both inflate overloads build the
 * view tree and pass its root to bind. bind casts that root to LinearLayoutCompat and looks up
 * each child by id. The constructor only stores what it is given, and getRoot returns the same
 * root.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class ActivityNotifySettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    @NonNull
    public final SwitchCompat firstSwitch;
    @NonNull
    public final SwitchCompat secondSwitch;
    @NonNull
    public final SwitchCompat thirdSwitch;
    @NonNull
    public final SwitchCompat fourthSwitch;

    /**
     * The four SwitchCompat parameters share one type, so only their position decides which field
     * each fills. bind passes firstSwitch through fourthSwitch in that same order, and swapping
     * two of those lookups would still compile.
     */
    public ActivityNotifySettingBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull AppCompatImageView ivBtnBack,
            @NonNull SwitchCompat firstSwitch,
            @NonNull SwitchCompat secondSwitch,
            @NonNull SwitchCompat thirdSwitch,
            @NonNull SwitchCompat fourthSwitch
    ) {
        this.rootLayout = rootLayout;
        this.ivBtnBack = ivBtnBack;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, any layout params declared on the root in XML are not applied to the
        // returned view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the new root rather than parent, and a
        // non-null parent only supplies layout params. Attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_notify_setting, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotifySettingBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless rootView is a LinearLayoutCompat. findViewById
        // returns null for an id that is not in the tree, and that null is stored as is.
        return new ActivityNotifySettingBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.firstSwitch),
                rootView.findViewById(R.id.secondSwitch),
                rootView.findViewById(R.id.thirdSwitch),
                rootView.findViewById(R.id.fourthSwitch));
    }
}

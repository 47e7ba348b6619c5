/*
 * Binds the safe-setting layout. inflate builds R.layout.activity_cp_history_safe_setting, bind
 * finds a back image, a coded-lock row, a switch and a title under the LinearLayout root, and the
 * constructor keeps them in fields.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class ActivityCpHistorySafeSettingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView ivBtnBack;

    @NonNull
    public final LinearLayoutCompat llCpHistoryCodedLock;

    @NonNull
    public final SwitchCompat switchView;

    @NonNull
    public final AppCompatTextView textTitle;

    /**
     * Every argument has its own type here, so a misordered call fails to compile rather than
     * crossing fields.
     */
    public ActivityCpHistorySafeSettingBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatImageView ivBtnBack, @NonNull LinearLayoutCompat llCpHistoryCodedLock, @NonNull SwitchCompat switchView, @NonNull AppCompatTextView textTitle) {
        this.rootLayout = rootLayout;
        this.ivBtnBack = ivBtnBack;
        this.llCpHistoryCodedLock = llCpHistoryCodedLock;
        this.switchView = switchView;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Same as inflating with parent null and attachToParent false.
     */
    @NonNull
    public static ActivityCpHistorySafeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches. The root is added with parent.addView only when attachToParent
     * is true, and then parent must be non-null.
     */
    @NonNull
    public static ActivityCpHistorySafeSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cp_history_safe_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root cast requires a LinearLayout. findViewById results are cast to the parameter types,
     * so the switchView id must name a SwitchCompat in the layout.
     */
    @NonNull
    public static ActivityCpHistorySafeSettingBinding bind(@NonNull View rootView) {
        return new ActivityCpHistorySafeSettingBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.llCpHistoryCodedLock),
                rootView.findViewById(R.id.switchView),
                rootView.findViewById(R.id.textTitle));
    }
}

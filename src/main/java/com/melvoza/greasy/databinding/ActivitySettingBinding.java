package com.melvoza.greasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the settings screen. It stores thirteen item rows, two switches and five text views
 * exactly as given, and nothing is looked up or changed here.
 */
public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;
    @NonNull
    public final CardView profileCardView;
    @NonNull
    public final AppCompatImageView avatarImageView;
    @NonNull
    public final AppCompatImageView arrowImageView;
    @NonNull
    public final LinearLayoutCompat firstItemLayout;
    @NonNull
    public final LinearLayoutCompat secondItemLayout;
    @NonNull
    public final LinearLayoutCompat thirdItemLayout;
    @NonNull
    public final LinearLayoutCompat fourthItemLayout;
    @NonNull
    public final LinearLayoutCompat fifthItemLayout;
    @NonNull
    public final LinearLayoutCompat sixthItemLayout;
    @NonNull
    public final LinearLayoutCompat seventhItemLayout;
    @NonNull
    public final LinearLayoutCompat eighthItemLayout;
    @NonNull
    public final LinearLayoutCompat ninthItemLayout;
    @NonNull
    public final LinearLayoutCompat tenthItemLayout;
    @NonNull
    public final LinearLayoutCompat eleventhItemLayout;
    @NonNull
    public final LinearLayoutCompat twelfthItemLayout;
    @NonNull
    public final LinearLayoutCompat thirteenthItemLayout;
    @NonNull
    public final SwitchCompat firstSwitch;
    @NonNull
    public final SwitchCompat secondSwitch;
    @NonNull
    public final AppCompatTextView nameTextView;
    @NonNull
    public final AppCompatTextView phoneTextView;
    @NonNull
    public final AppCompatTextView firstValueTextView;
    @NonNull
    public final AppCompatTextView secondValueTextView;
    @NonNull
    public final AppCompatTextView versionTextView;

    /**
     * There are twenty-four arguments, thirteen of them LinearLayoutCompat rows. rootLayout is
     * also a LinearLayoutCompat, so passing a row in the first slot compiles and makes getRoot
     * return that row. Keep the rows in first-to-thirteenth order after the root.
     */
    public ActivitySettingBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull CardView profileCardView,
            @NonNull AppCompatImageView avatarImageView,
            @NonNull AppCompatImageView arrowImageView,
            @NonNull LinearLayoutCompat firstItemLayout,
            @NonNull LinearLayoutCompat secondItemLayout,
            @NonNull LinearLayoutCompat thirdItemLayout,
            @NonNull LinearLayoutCompat fourthItemLayout,
            @NonNull LinearLayoutCompat fifthItemLayout,
            @NonNull LinearLayoutCompat sixthItemLayout,
            @NonNull LinearLayoutCompat seventhItemLayout,
            @NonNull LinearLayoutCompat eighthItemLayout,
            @NonNull LinearLayoutCompat ninthItemLayout,
            @NonNull LinearLayoutCompat tenthItemLayout,
            @NonNull LinearLayoutCompat eleventhItemLayout,
            @NonNull LinearLayoutCompat twelfthItemLayout,
            @NonNull LinearLayoutCompat thirteenthItemLayout,
            @NonNull SwitchCompat firstSwitch,
            @NonNull SwitchCompat secondSwitch,
            @NonNull AppCompatTextView nameTextView,
            @NonNull AppCompatTextView phoneTextView,
            @NonNull AppCompatTextView firstValueTextView,
            @NonNull AppCompatTextView secondValueTextView,
            @NonNull AppCompatTextView versionTextView
    ) {
        this.rootLayout = rootLayout;
        this.profileCardView = profileCardView;
        this.avatarImageView = avatarImageView;
        this.arrowImageView = arrowImageView;
        this.firstItemLayout = firstItemLayout;
        this.secondItemLayout = secondItemLayout;
        this.thirdItemLayout = thirdItemLayout;
        this.fourthItemLayout = fourthItemLayout;
        this.fifthItemLayout = fifthItemLayout;
        this.sixthItemLayout = sixthItemLayout;
        this.seventhItemLayout = seventhItemLayout;
        this.eighthItemLayout = eighthItemLayout;
        this.ninthItemLayout = ninthItemLayout;
        this.tenthItemLayout = tenthItemLayout;
        this.eleventhItemLayout = eleventhItemLayout;
        this.twelfthItemLayout = twelfthItemLayout;
        this.thirteenthItemLayout = thirteenthItemLayout;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.nameTextView = nameTextView;
        this.phoneTextView = phoneTextView;
        this.firstValueTextView = firstValueTextView;
        this.secondValueTextView = secondValueTextView;
        this.versionTextView = versionTextView;
    }

    /**
     * Returns the LinearLayoutCompat passed as rootLayout, not the profile card.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}

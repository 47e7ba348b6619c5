/*
 * Collects the twenty-four views of the activity_setting layout under a LinearLayoutCompat root.
 * These are a CardView, two image views, thirteen LinearLayoutCompat rows, two switches and five
 * text views. Both inflate overloads create the tree and pass it to bind. bind resolves
 * twenty-three ids and hands them, with the root, to the constructor in declaration order. The
 * constructor only assigns fields, and getRoot returns the root that bind received.
 */
package com.melvoza.greasy.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melvoza.greasy.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ActivitySettingBinding implements ViewBinding {
    /**
     * rootLayout has the same type as the thirteen row fields but is never looked up by id. bind
     * fills it by casting the view it was given.
     */
    @NonNull
    public final LinearLayoutCompat rootLayout;
    @NonNull
    public final CardView profileCardView;
    @NonNull
    public final AppCompatImageView ivBtnBack;
    @NonNull
    public final AppCompatImageView arrowImageView;
    /**
     * The thirteen LinearLayoutCompat row fields, from llLoginPassword to llStickingAppWidget, are
     * told apart only by name and argument position.
     */
    @NonNull
    public final LinearLayoutCompat llLoginPassword;
    @NonNull
    public final LinearLayoutCompat llMobilePhoneBind;
    @NonNull
    public final LinearLayoutCompat llWatchBind;
    @NonNull
    public final LinearLayoutCompat llAlipayBind;
    @NonNull
    public final LinearLayoutCompat llTiktokBind;
    @NonNull
    public final LinearLayoutCompat llLogout;
    @NonNull
    public final LinearLayoutCompat llTodoSetting;
    @NonNull
    public final LinearLayoutCompat llCancellationAccount;
    @NonNull
    public final LinearLayoutCompat llNotifySetting;
    @NonNull
    public final LinearLayoutCompat llUserInfoChecklist;
    @NonNull
    public final LinearLayoutCompat llThirdPartySdk;
    @NonNull
    public final LinearLayoutCompat llSweetDesc;
    @NonNull
    public final LinearLayoutCompat llStickingAppWidget;
    /**
     * firstSwitch and secondSwitch are the only SwitchCompat fields, and this class neither reads
     * nor sets their checked state.
     */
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
     * The parameters include fourteen LinearLayoutCompat, two AppCompatImageView, two SwitchCompat
     * and five AppCompatTextView, so most arguments can be swapped with a same-typed neighbour
     * without a compile error. Counting rootLayout as the first argument, the fifth is
     * llLoginPassword and the seventeenth is llStickingAppWidget. Passing the rows one place off
     * would shift every later row field.
     */
    public ActivitySettingBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull CardView profileCardView,
            @NonNull AppCompatImageView ivBtnBack,
            @NonNull AppCompatImageView arrowImageView,
            @NonNull LinearLayoutCompat llLoginPassword,
            @NonNull LinearLayoutCompat llMobilePhoneBind,
            @NonNull LinearLayoutCompat llWatchBind,
            @NonNull LinearLayoutCompat llAlipayBind,
            @NonNull LinearLayoutCompat llTiktokBind,
            @NonNull LinearLayoutCompat llLogout,
            @NonNull LinearLayoutCompat llTodoSetting,
            @NonNull LinearLayoutCompat llCancellationAccount,
            @NonNull LinearLayoutCompat llNotifySetting,
            @NonNull LinearLayoutCompat llUserInfoChecklist,
            @NonNull LinearLayoutCompat llThirdPartySdk,
            @NonNull LinearLayoutCompat llSweetDesc,
            @NonNull LinearLayoutCompat llStickingAppWidget,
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
        this.ivBtnBack = ivBtnBack;
        this.arrowImageView = arrowImageView;
        this.llLoginPassword = llLoginPassword;
        this.llMobilePhoneBind = llMobilePhoneBind;
        this.llWatchBind = llWatchBind;
        this.llAlipayBind = llAlipayBind;
        this.llTiktokBind = llTiktokBind;
        this.llLogout = llLogout;
        this.llTodoSetting = llTodoSetting;
        this.llCancellationAccount = llCancellationAccount;
        this.llNotifySetting = llNotifySetting;
        this.llUserInfoChecklist = llUserInfoChecklist;
        this.llThirdPartySdk = llThirdPartySdk;
        this.llSweetDesc = llSweetDesc;
        this.llStickingAppWidget = llStickingAppWidget;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.nameTextView = nameTextView;
        this.phoneTextView = phoneTextView;
        this.firstValueTextView = firstValueTextView;
        this.secondValueTextView = secondValueTextView;
        this.versionTextView = versionTextView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout params are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflated LinearLayoutCompat, not parent, is returned.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // The twenty-three lookups run in the constructor's order, and an id missing from the
        // layout passes null into its slot. The root must be a LinearLayoutCompat for the cast to
        // succeed.
        return new ActivitySettingBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.profileCardView),
                rootView.findViewById(R.id.ivBtnBack),
                rootView.findViewById(R.id.arrowImageView),
                rootView.findViewById(R.id.llLoginPassword),
                rootView.findViewById(R.id.llMobilePhoneBind),
                rootView.findViewById(R.id.llWatchBind),
                rootView.findViewById(R.id.llAlipayBind),
                rootView.findViewById(R.id.llTiktokBind),
                rootView.findViewById(R.id.llLogout),
                rootView.findViewById(R.id.llTodoSetting),
                rootView.findViewById(R.id.llCancellationAccount),
                rootView.findViewById(R.id.llNotifySetting),
                rootView.findViewById(R.id.llUserInfoChecklist),
                rootView.findViewById(R.id.llThirdPartySdk),
                rootView.findViewById(R.id.llSweetDesc),
                rootView.findViewById(R.id.llStickingAppWidget),
                rootView.findViewById(R.id.firstSwitch),
                rootView.findViewById(R.id.secondSwitch),
                rootView.findViewById(R.id.nameTextView),
                rootView.findViewById(R.id.phoneTextView),
                rootView.findViewById(R.id.firstValueTextView),
                rootView.findViewById(R.id.secondValueTextView),
                rootView.findViewById(R.id.versionTextView));
    }
}

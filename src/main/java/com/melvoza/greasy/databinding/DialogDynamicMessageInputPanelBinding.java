/*
 * Checks that an input-panel layout contains twelve required children, then keeps only the
 * LinearLayout root and the AppCompatEditText found under message_input_text. The inflate
 * overloads build the tree and pass it to bind, whose labeled block tries each id in turn and, on
 * the first absence, breaks out to a shared throw that names it. The other eleven lookups serve
 * only as presence and type checks, and their views are discarded.
 */
package com.melvoza.greasy.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;

public final class DialogDynamicMessageInputPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText inputText;

    public DialogDynamicMessageInputPanelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText inputText) {
        this.rootView = rootView;
        this.inputText = inputText;
    }

    @NonNull
    public static DialogDynamicMessageInputPanelBinding bind(@NonNull View rootView) {
        // Every required child must be present; otherwise the id of the first missing one is reported.
        int id;
        // id is assigned before each lookup, so when a break leaves the block it still holds the
        // id that failed; the label and the String local of the same name below live in separate
        // Java namespaces.
        missingId: {
            // R resolves to the uikit R class imported above, so this id, every other id and the
            // layout come from it.
            id = R.id.audioRecordImage;
            // Each local is typed, so a view that exists but has another class fails with
            // ClassCastException at its assignment instead of reaching the throw below.
            AppCompatTextView audioRecordImage = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordImage == null) {
                break missingId;
            }

            id = R.id.audioTextSwitchLayout;
            FrameLayout audioTextSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (audioTextSwitchLayout == null) {
                break missingId;
            }

            id = R.id.audioTextSwitchImage;
            ImageView audioTextSwitchImage = ViewBindings.findChildViewById(rootView, id);
            if (audioTextSwitchImage == null) {
                break missingId;
            }

            id = R.id.bottomAddImage;
            TextView bottomAddImage = ViewBindings.findChildViewById(rootView, id);
            if (bottomAddImage == null) {
                break missingId;
            }

            id = R.id.bottomInputImage;
            ImageView bottomInputImage = ViewBindings.findChildViewById(rootView, id);
            if (bottomInputImage == null) {
                break missingId;
            }

            // This is the only lookup whose view is kept; its id differs from the field name
            // inputText.
            id = R.id.message_input_text;
            AppCompatEditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.messageImage;
            ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
            if (messageImage == null) {
                break missingId;
            }

            id = R.id.pictureLayout;
            EmoticonPickerView pictureLayout = ViewBindings.findChildViewById(rootView, id);
            if (pictureLayout == null) {
                break missingId;
            }

            id = R.id.sendLayout;
            FrameLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendLayout == null) {
                break missingId;
            }

            id = R.id.sendMessageLayout;
            FrameLayout sendMessageLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendMessageLayout == null) {
                break missingId;
            }

            id = R.id.topAddButtonLayout;
            FrameLayout topAddButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (topAddButtonLayout == null) {
                break missingId;
            }

            id = R.id.topInputLayout;
            RelativeLayout topInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (topInputLayout == null) {
                break missingId;
            }

            // Reaching this line means no break fired, so the root is cast only after all twelve
            // children are found.
            return new DialogDynamicMessageInputPanelBinding((LinearLayout) rootView, inputText);
        }
        // Reached only through break: with the first four views present and bottomInputImage
        // absent, id holds R.id.bottomInputImage and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

  @NonNull
  public static DialogDynamicMessageInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDynamicMessageInputPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach false makes inflate return the panel root itself for bind; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dynamic_message_input_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

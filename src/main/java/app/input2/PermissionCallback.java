/*
 * Handles the result of the RECORD_AUDIO request made by the voice button. When the permission is
 * granted, it swaps the text field and voice button for the record view and text switch button and
 * closes the keyboard and picker. Both denial branches show the same settings dialog.
 */
package app.input2;

import android.view.View;

import com.melvoza.greasy.util.BaseRx2Subscriber;

import com.tbruyelle.rxpermissions2.Permission;

public final class PermissionCallback extends BaseRx2Subscriber {
    public final InputBar inputBar;

    public PermissionCallback(InputBar inputBar) {
        this.inputBar = inputBar;
    }

    @Override
    public final void onSuccess(Object o) {
        Permission result = (Permission) o;
        if (result.granted) {
            inputBar.editText.setVisibility(View.GONE);
            inputBar.recordTextView.setVisibility(View.VISIBLE);
            inputBar.hideKeyboard();
            inputBar.hideEmoticonPicker();
            inputBar.voiceButton.setVisibility(View.GONE);
            inputBar.textSwitchButton.setVisibility(View.VISIBLE);
        } else if (result.shouldShowRequestPermissionRationale) {
            InputBar.showPermissionDialog(inputBar);
        } else {
            InputBar.showPermissionDialog(inputBar);
        }
    }
}

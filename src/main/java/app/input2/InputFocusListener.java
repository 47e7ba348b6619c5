/*
 * On each focus gain or loss, clears the field's hint and refreshes the send button, whose state
 * depends on focus.
 */
package app.input2;

import android.view.View;

public final class InputFocusListener implements View.OnFocusChangeListener {
    public final InputBar inputBar;

    public InputFocusListener(InputBar inputBar) {
        this.inputBar = inputBar;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        inputBar.editText.setHint("");
        inputBar.updateSendButton(inputBar.editText);
    }
}

package inputbar;

import android.view.View;

import androidx.core.util.Consumer;

import com.tbruyelle.rxpermissions2.Permission;

/**
 * 监听权限变化，展示对应的输入框态
 */
public final class InputStateConsumer implements Consumer<Permission> {

    public final ChatInputPanel panel;

    public InputStateConsumer(ChatInputPanel inputPanel) {
        this.panel = inputPanel;
    }

    /**
     * Only a granted result changes the bar. It hides the text field, closes the keyboard and
     * picker, and swaps the toggle to text mode. A denial leaves everything as it is.
     */
    @Override
    public final void accept(Permission permissionResult) {
        if (permissionResult.granted) {
            panel.inputEditText.setVisibility(View.GONE);
            panel.voiceHoldButton.setVisibility(View.VISIBLE);
            panel.hideKeyboard();
            panel.hideEmoticonPicker();

            panel.voiceModeButton.setVisibility(View.GONE);
            panel.textModeButton.setVisibility(View.VISIBLE);
        }
    }
}

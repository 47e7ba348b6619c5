package inputbar;

/**
 * Closes both the keyboard and the emoticon picker, cancelling their pending delayed shows.
 */
public final class HidePanelRunnable implements Runnable {

    public final ChatInputPanel panel;

    public HidePanelRunnable(ChatInputPanel inputPanel) {
        this.panel = inputPanel;
    }

    @Override
    public final void run() {
        ChatInputPanel chatInputPanel = panel;
        chatInputPanel.hideKeyboard();
        chatInputPanel.hideEmoticonPicker();
    }
}

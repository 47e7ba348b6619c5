package inputbar;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import io.reactivex.functions.Action;

public final class OpenSettingsAction implements Action {

    public final ChatInputPanel panel;

    public OpenSettingsAction(ChatInputPanel inputPanel) {
        this.panel = inputPanel;
    }

    @Override
    public final void run() throws Exception {
        // Opens this app's system settings page, identified by a package URI, so a denied
        // permission can be granted there.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", panel.context.getApplicationContext().getPackageName(), null);
        intent.setData(uri);

        panel.context.startActivity(intent);
    }
}

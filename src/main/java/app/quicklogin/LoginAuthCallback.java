/*
 * Receives the login request's result for the loginAuth flow. It cancels the pending timeout, then
 * either opens the authorization activity or passes the result to the controller's handleResult.
 */
package app.quicklogin;

import android.content.Intent;

import org.json.JSONObject;

import model.LoginConfig;
import util.TraceStore;

public final class LoginAuthCallback implements ResultCallback {

    public final LoginController manager;
    public final LoginManager.TimeoutTask timeoutTask;

    public LoginAuthCallback(LoginController manager, LoginManager.TimeoutTask timeoutTask) {
        this.manager = manager;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public final void onResult(String resultCode, String desc, LoginConfig config, JSONObject data) {
        // Removes the timeout task posted before the request, so that it no longer runs once a
        // result has arrived.
        manager.handler.removeCallbacks(timeoutTask);
        // The page opens only for result code 103000 with a traceId already present in
        // TraceStore.callbacks. Any other code, or an unknown traceId, falls through to
        // handleResult.
        if ("103000".equals(resultCode)) {
            String id = config.getString("traceId");
            if (TraceStore.callbacks.containsKey(id)) {
                String traceId = config.getString("traceId");
                Intent intent = new Intent();
                intent.putExtra("traceId", traceId);
                String key = config.getString("traceId");
                // The config is stored under the same traceId that is sent as the intent extra.
                if (key != null) {
                    TraceStore.configs.put(key, config);
                }
                intent.setClassName(manager.context, "com.cmic.gen.sdk.view.GenLoginAuthActivity");
                // The new-task flag lets startActivity succeed when manager.context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                manager.context.startActivity(intent);
                return;
            }
        }
        manager.handleResult(resultCode, desc, config, data);
    }
}

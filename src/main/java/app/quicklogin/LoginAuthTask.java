/*
 * Background task for the loginAuth flow. Once checkRequest passes, it attaches any cached scrip,
 * posts a timeout on the controller's handler, and sends the login request with a
 * LoginAuthCallback that holds that timeout.
 */
package app.quicklogin;

import android.content.Context;
import android.text.TextUtils;

import model.LoginConfig;
import util.ScripCache;
import util.TaskRunner;

public final class LoginAuthTask extends TaskRunner.Task {
    public final LoginController controller;
    public final LoginConfig config;
    public final String appId;
    public final String appKey;
    public final TokenCallback callback;

    public LoginAuthTask(LoginController controller, Context context, LoginConfig loginConfig, LoginConfig config, String appId, String appKey, TokenCallback callback) {
        super(context, loginConfig);
        this.controller = controller;
        this.config = config;
        this.appId = appId;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // When checkRequest returns false, run ends without posting a timeout or sending a
        // request.
        if (controller.checkRequest(config, appId, appKey, "loginAuth", 3, callback)) {
            String scrip = ScripCache.getScrip(controller.context);
            // An empty or missing cached scrip leaves phonescrip untouched in the config.
            if (!TextUtils.isEmpty(scrip)) {
                config.putString("phonescrip", scrip);
            }
            // The timeout is posted before the request is sent, so the callback, which gets the
            // same task, can remove it.
            LoginManager.TimeoutTask timeoutTask = controller.new TimeoutTask(config);
            controller.handler.postDelayed(timeoutTask, controller.timeoutMillis);
            LoginAuthCallback callback = new LoginAuthCallback(controller, timeoutTask);
            controller.request.login(config, callback);
        }
    }
}

/*
 * Background task for the mobileAuth flow. Once checkRequest accepts the appId, appKey and
 * callback, it hands the config to LoginController.startMobileAuth, which posts the timeout and
 * sends the request.
 */
package app.quicklogin;

import android.content.Context;

import model.LoginConfig;
import util.TaskRunner;

public final class MobileAuthTask extends TaskRunner.Task {
    public final LoginController controller;
    public final LoginConfig config;
    public final String appId;
    public final String appKey;
    public final TokenCallback callback;

    public MobileAuthTask(LoginController controller, Context context, LoginConfig loginConfig, LoginConfig config, String appId, String appKey, TokenCallback callback) {
        super(context, loginConfig);
        this.controller = controller;
        this.config = config;
        this.appId = appId;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A false result from checkRequest ends the task with no request. This task passes 0 where
        // LoginAuthTask passes 3.
        if (controller.checkRequest(config, appId, appKey, "mobileAuth", 0, callback)) {
            LoginController.startMobileAuth(controller, config);
        }
    }
}

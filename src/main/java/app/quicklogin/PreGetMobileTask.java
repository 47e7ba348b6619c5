/*
 * Background task for the preGetMobile flow. Once checkRequest accepts the appId, appKey and
 * callback, it hands the config to LoginController.startPreGetMobile, which posts the timeout and
 * sends the request.
 */
package app.quicklogin;

import android.content.Context;

import model.LoginConfig;
import util.TaskRunner;

public final class PreGetMobileTask extends TaskRunner.Task {
    public final LoginController controller;
    public final LoginConfig config;
    public final String appId;
    public final String appKey;
    public final TokenCallback callback;

    public PreGetMobileTask(LoginController controller, Context context, LoginConfig loginConfig, LoginConfig config, String appId, String appKey, TokenCallback callback) {
        super(context, loginConfig);
        this.controller = controller;
        this.config = config;
        this.appId = appId;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A false result from checkRequest ends the task with no request. This task passes 3, as
        // LoginAuthTask does, where MobileAuthTask passes 0.
        if (controller.checkRequest(config, appId, appKey, "preGetMobile", 3, callback)) {
            LoginController.startPreGetMobile(controller, config);
        }
    }
}

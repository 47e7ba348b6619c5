/*
 * Forwards a login result to the manager and first cancels the pending timeout task on the
 * manager's handler, so that timeout cannot run after a result has already arrived.
 */
package app.quicklogin;

import org.json.JSONObject;

import model.LoginConfig;

public final class DelayedResultCallback implements ResultCallback {

    public final LoginManager manager;
    public final LoginManager.TimeoutTask timeoutTask;

    public DelayedResultCallback(LoginManager loginManager, LoginManager.TimeoutTask timeoutTask) {
        this.manager = loginManager;
        this.timeoutTask = timeoutTask;
    }

    @Override // app.quicklogin.ResultCallback
    public final void onResult(String code, String message, LoginConfig config, JSONObject jsonObject) {
        LoginManager loginManager = this.manager;
        // Removal comes before handling, so a timeout that has not yet run cannot report a second
        // result.
        loginManager.handler.removeCallbacks(this.timeoutTask);
        loginManager.handleResult(code, message, config, jsonObject);
    }
}

/*
 * Holds the shared controller that getInstance returns, and starts the quick-login flows on top of
 * the handler, request sender and timeout inherited from LoginManager. getToken builds a config
 * and queues a MobileAuthTask. The static start methods post a timeout and send the login request
 * with a DelayedResultCallback that owns that timeout. The remaining members close the
 * authorization page and supply its theme.
 */
package app.quicklogin;

import android.content.Context;

import com.cmic.gen.sdk.view.AuthPageListenerHolder;
import com.cmic.gen.sdk.view.AuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;

import model.LoginConfig;
import util.TaskRunner;

public final class LoginController extends LoginManager {
    public static LoginController instance;
    public AuthThemeConfig authView;

    /**
     * The timeout is posted before the request is sent, so the DelayedResultCallback given the
     * same task can cancel it.
     */
    public static void startPreGetMobile(final LoginController controller, LoginConfig loginConfig) {
        final TimeoutTask timeoutTask = controller.new TimeoutTask(loginConfig);
        controller.handler.postDelayed(timeoutTask, controller.timeoutMillis);
        DelayedResultCallback callback = new DelayedResultCallback(controller, timeoutTask);
        controller.request.login(loginConfig, callback);
    }

    public static void startMobileAuth(final LoginController controller, LoginConfig loginConfig) {
        final TimeoutTask timeoutTask = controller.new TimeoutTask(loginConfig);
        controller.handler.postDelayed(timeoutTask, controller.timeoutMillis);
        DelayedResultCallback callback = new DelayedResultCallback(controller, timeoutTask);
        controller.request.login(loginConfig, callback);
    }

    /**
     * Double-checked creation under the class lock. The context from the first call is kept, and
     * contexts passed later are ignored.
     */
    public static LoginController getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginController.class) {
                if (instance == null) {
                    instance = new LoginController(context);
                }
            }
        }
        return instance;
    }

    public LoginController(Context context) {
        super(context);
    }

    /**
     * Closes the authorization page and its dialogs if it is open.
     */
    public static void finishAuthActivity() {
        // Any exception while closing, such as a null activity on the listener, is caught and only
        // printed.
        try {
            AuthPageListenerHolder authListenerHelper = AuthPageListenerHolder.getInstance();
            if (authListenerHelper.listener != null) {
                authListenerHelper.state = 0;
                GenLoginAuthActivity activity = authListenerHelper.listener.activity;
                // Pending timeout messages are cleared first, so none fire after the page closes.
                activity.getTimeoutHandler().removeCallbacksAndMessages(null);
                if (activity.getLoadingDialog() != null && activity.getLoadingDialog().isShowing()) {
                    activity.getLoadingDialog().dismiss();
                }
                if (activity.getAgreementDialog() != null && activity.getAgreementDialog().isShowing()) {
                    activity.getAgreementDialog().dismiss();
                }
                activity.closeAuthPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a theme from a default builder on the first call and returns the same object
     * afterwards.
     */
    public final AuthThemeConfig getAuthView() {
        if (authView == null) {
            AuthThemeConfig.Builder builder = new AuthThemeConfig.Builder();
            authView = new AuthThemeConfig(builder);
        }
        return authView;
    }

    public final void getToken(String appId, String appKey, TokenCallback callback) {
        LoginConfig loginConfig = LoginManager.createConfig(callback);
        // getToken requests carry SDKRequestCode -1. The same config object is passed twice, as
        // the task's base config and as its request config.
        loginConfig.putInt("SDKRequestCode", -1);
        MobileAuthTask task = new MobileAuthTask(this, context, loginConfig, loginConfig, appId, appKey, callback);
        TaskRunner.submit(task);
    }
}

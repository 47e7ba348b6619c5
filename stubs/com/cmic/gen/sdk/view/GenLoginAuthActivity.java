// Stand-in for the China Mobile login SDK's GenLoginAuthActivity (the carrier's sign-in page): no carrier sign-in is served here, so the page only closes itself.
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GenLoginAuthActivity extends Activity {
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private Dialog loadingDialog;
    private Dialog agreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeAuthPage();
    }

    public Handler getTimeoutHandler() {
        return timeoutHandler;
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public Dialog getAgreementDialog() {
        return agreementDialog;
    }

    public void closeAuthPage() {
        AuthPageListenerHolder.getInstance().listener = null;
        finish();
    }

    /** The page's link to whoever waits for its answer. */
    public static class AuthPageListener {
        public final GenLoginAuthActivity activity;

        public AuthPageListener(GenLoginAuthActivity activity) {
            this.activity = activity;
        }
    }
}

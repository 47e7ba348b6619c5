// Stand-in for the China Mobile login SDK's holder of the open sign-in page's listener; no page opens here, so it stays empty.
package com.cmic.gen.sdk.view;

public final class AuthPageListenerHolder {
    private static final AuthPageListenerHolder INSTANCE = new AuthPageListenerHolder();

    public GenLoginAuthActivity.AuthPageListener listener;
    public int state;

    private AuthPageListenerHolder() {
    }

    public static AuthPageListenerHolder getInstance() {
        return INSTANCE;
    }
}

// Stand-in for SecVerify (one-tap sign-in with the carrier): no carrier sign-in is served here, so the pre-check and every verify answer failed and no sign-in page opens.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.ui.component.LoginAdapter;

public final class SecVerify {
    /** The code this stand-in fails with: one-tap sign-in is not available. */
    public static final int CODE_UNAVAILABLE = 6119999;

    private static Class<? extends LoginAdapter> adapterClass;

    private SecVerify() {
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> cls) {
        adapterClass = cls;
    }

    public static void preVerify(PreVerifyCallback callback) {
        callback.onFailure(new VerifyException(CODE_UNAVAILABLE, "one-tap sign-in is not available"));
    }

    public static void verify(VerifyCallback callback) {
        callback.onFailure(new VerifyException(CODE_UNAVAILABLE, "one-tap sign-in is not available"));
    }

    /** No sign-in page is ever opened here, so there is nothing to close. */
    public static void finishOAuthPage() {
    }
}

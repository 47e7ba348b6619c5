// Stand-in for MobSDK: gives the application context to the Mob stand-ins and records the privacy-policy answer; nothing is sent anywhere.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private static volatile Boolean policyGranted;

    private MobSDK() {
    }

    /** The running application, found through the framework's ActivityThread. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}

// Stand-in for the China Mobile login SDK's log reporter: there is no carrier log server here, so nothing is filled in or sent.
package com.cmic.gen.sdk.log;

import org.json.JSONObject;

public class LogReporter {
    /** {@code config} is the caller's request config; this stand-in adds nothing from it. */
    public static void fill(LoginLog log, Object config) {
    }

    public void send(JSONObject log, Object config) {
    }
}

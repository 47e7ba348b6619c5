// Stand-in for the China Mobile login SDK's log record of one sign-in attempt (result code, method, device, operator, collected errors).
package com.cmic.gen.sdk.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

public class LoginLog {
    public String resultCode;
    public String loginMethod;
    public String authType;
    public String deviceInfo;
    public String operator;
    public final CopyOnWriteArrayList<Throwable> exceptions = new CopyOnWriteArrayList<>();
    private JSONArray exceptionStackTrace;

    public void setExceptionStackTrace(JSONArray stackTrace) {
        this.exceptionStackTrace = stackTrace;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put("loginMethod", loginMethod);
            json.put("authType", authType);
            json.put("deviceInfo", deviceInfo);
            json.put("operator", operator);
            if (exceptionStackTrace != null) {
                json.put("exceptionStackTrace", exceptionStackTrace);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}

/*
 * Builds a login log record from the configuration and the device, attaches any collected
 * exceptions as JSON, and sends it through the log reporter as a TaskExecutor.SafeTask. If any
 * step of filling the record throws, nothing is sent. Errors while serializing or sending are
 * printed and swallowed.
 */
package app.quicklogin;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.cmic.gen.sdk.log.LogReporter;
import com.cmic.gen.sdk.log.LoginLog;

import config.LoginConfig;
import util.DeviceUtils;
import util.TaskExecutor;

public final class LoginTask extends TaskExecutor.SafeTask {

    public final Context context;
    public final LoginConfig params;
    public final String operatorType;

    public LoginTask(String type, Context context, LoginConfig params) {
        this.operatorType = type;
        this.context = context;
        this.params = params;
    }

    @Override
    public final void executeTask() {
        String operatorType = this.operatorType;
        // This result code is reported with a delay
        if ("200023".equals(operatorType)) {
            // SystemClock.sleep blocks the running thread for 8000 ms, and interrupts do not cut
            // it short.
            SystemClock.sleep(8000L);
        }
        LogReporter loginTask = new LogReporter();
        LoginLog loginData;
        try {
            loginData = params.getLogData();
            String operator = DeviceUtils.getOperator(context);
            loginData.resultCode = operatorType;
            loginData.loginMethod = params.getString("loginMethod", "");
            loginData.authType = params.getBoolean("isCacheScrip") ? "scrip" : "pgw";
            loginData.deviceInfo = DeviceUtils.getDeviceInfo(context);
            // TextUtils.isEmpty treats null as empty, so the operator field is always "" rather
            // than null.
            loginData.operator = TextUtils.isEmpty(operator) ? "" : operator;
            LogReporter.fill(loginData, params);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here drops the whole report, because the record may be only partly filled.
            return;
        }
        try {
            JSONArray jSONArray;
            CopyOnWriteArrayList<Throwable> errorList = loginData.exceptions;
            // Attach the collected exceptions with their stack traces
            if (errorList.size() > 0) {
                jSONArray = new JSONArray();
                for (Throwable error : errorList) {
                    StringBuffer stringBuffer = new StringBuffer();
                    JSONObject item = new JSONObject();
                    for (StackTraceElement element : error.getStackTrace()) {
                        // Each frame is preceded by a newline, so two frames A and B give
                        // "\nA\nB".
                        stringBuffer.append("\n");
                        stringBuffer.append(element.toString());
                    }
                    item.put("message", error.toString());
                    item.put("stack", stringBuffer.toString());
                    jSONArray.put(item);
                }
                // The reported exceptions are removed from the record's list, so they are not
                // attached to a later report.
                errorList.clear();
            } else {
                jSONArray = null;
            }
            // jSONArray is null when no exceptions were collected, so the stack-trace field is set
            // only when there is at least one entry.
            if (jSONArray != null && jSONArray.length() > 0) {
                loginData.setExceptionStackTrace(jSONArray);
            }
            loginTask.send(loginData.toJson(), params);
        } catch (Exception e2) {
            // Failures in building the JSON or sending it are printed, and executeTask does not
            // throw them.
            e2.printStackTrace();
        }
    }
}

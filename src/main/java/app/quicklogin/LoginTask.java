package app.quicklogin;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.cmic.gen.sdk.d.b_2;
import com.cmic.gen.sdk.d.e_2;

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
            // Blocks the thread running this task for eight seconds before any log data is built.
            SystemClock.sleep(8000L);
        }
        e_2 loginTask = new e_2();
        b_2 loginData;
        try {
            loginData = params.getLogData();
            String operator = DeviceUtils.getOperator(context);
            loginData.v = operatorType;
            loginData.i = params.getString("loginMethod", "");
            loginData.m = params.getBoolean("isCacheScrip") ? "scrip" : "pgw";
            loginData.c = DeviceUtils.getDeviceInfo(context);
            // Store an empty string rather than null when no operator is found.
            loginData.d = TextUtils.isEmpty(operator) ? "" : operator;
            e_2.a(loginData, params);
        } catch (Exception e) {
            // If building the data fails, nothing is sent.
            e.printStackTrace();
            return;
        }
        try {
            JSONArray jSONArray;
            CopyOnWriteArrayList<Throwable> errorList = loginData.A;
            // Attach the collected exceptions with their stack traces
            if (errorList.size() > 0) {
                jSONArray = new JSONArray();
                for (Throwable error : errorList) {
                    StringBuffer stringBuffer = new StringBuffer();
                    JSONObject item = new JSONObject();
                    // Each frame is prefixed by a newline, so two frames give "\nframeA\nframeB".
                    for (StackTraceElement element : error.getStackTrace()) {
                        stringBuffer.append("\n");
                        stringBuffer.append(element.toString());
                    }
                    item.put("message", error.toString());
                    item.put("stack", stringBuffer.toString());
                    jSONArray.put(item);
                }
                // Clear after copying so the same errors are not attached again if this list is
                // read later.
                errorList.clear();
            } else {
                jSONArray = null;
            }
            if (jSONArray != null && jSONArray.length() > 0) {
                loginData.h(jSONArray);
            }
            // Sent whether or not any errors were attached; failures here are only printed.
            loginTask.b(loginData.d(), params);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}

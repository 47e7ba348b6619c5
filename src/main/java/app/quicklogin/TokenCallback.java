/*
 * Callback passed through getToken and the tasks; receives an int and JSON.
 */
package app.quicklogin;

import org.json.JSONObject;

public interface TokenCallback {
    void onGetTokenComplete(final int i, JSONObject jsonObject);
}

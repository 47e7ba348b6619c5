/*
 * Receives a login request's result code, description, config and JSON body.
 */
package app.quicklogin;

import org.json.JSONObject;

import model.LoginConfig;

public interface ResultCallback {
    void onResult(final String result, final String desc, LoginConfig config, JSONObject data);
}

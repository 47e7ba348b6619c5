/*
 * Holds two base URL constants, one for the site host and one for the API root.
 */
package com.netease.nim.uikit.common.http;

public class ApiConfig {
    public final static String HOST = "https://www.sample-host.example/";

    public final static String API_HOST = "https://api.sample-host.example/api/";


}

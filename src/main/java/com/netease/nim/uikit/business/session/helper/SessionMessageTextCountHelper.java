/*
 * Keeps today's and all-time typed-character counts and voice durations in UserPreferences, and
 * reports all four to one registered listener. fetchFromServerTextCount first reports the stored
 * values, then downloads fresh totals in an AsyncTask, overwrites the stored values and reports
 * again. The plus methods write a stored value and report at once. Every report goes through
 * notifyInputTextCount on the shared singleton, which checks the pause flag and the listener.
 */
package com.netease.nim.uikit.business.session.helper;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.http.HttpClientWrapper;
import com.netease.nim.uikit.impl.preference.UserPreferences;

public class SessionMessageTextCountHelper {
    private static final String TAG = "";
    /**
     * While true, notifyInputTextCount makes no callback, but stored counts are still written, so
     * resume() followed by any later report shows them.
     */
    private boolean isPause = false;

    private OnInputTextCountListener onInputTextCountListener;


    /**
     * The nested holder is initialised by the JVM only on first use, so the singleton is created
     * lazily, exactly once, on the first getInstance call.
     */
    public static class InstanceHolder {
        final static SessionMessageTextCountHelper instance = new SessionMessageTextCountHelper();
    }


    public interface OnInputTextCountListener {

        void onInputTextCount(long todayInputTextCount, long historyInputTextCount, long todayAudioDuration, long historyAudioDuration);
    }

    public void pause() {
        isPause = true;
    }

    public void resume() {
        isPause = false;
    }

    public static SessionMessageTextCountHelper getInstance() {
        return SessionMessageTextCountHelper.InstanceHolder.instance;
    }

    public void setOnInputTextCountListener(OnInputTextCountListener onInputTextCountListener) {
        this.onInputTextCountListener = onInputTextCountListener;
    }

    /**
     * The listener gets the stored counts at once, before the request, so something is shown even
     * if the request fails or returns no usable body.
     */
    public static void fetchFromServerTextCount() {
        notifyInputTextCount();

        String url = String.format("https://api.app.example/api/chat/GetCharWordsCount?userId=%s", NimUIKit.getAccount());


        AsyncTask<Void, Void, HttpClientWrapper.HttpResult<String>> task = new AsyncTask<Void, Void, HttpClientWrapper.HttpResult<String>>() {

            @Override
            public HttpClientWrapper.HttpResult<String> doInBackground(Void... params) {
                // Runs on a background thread; the URL's userId is the current NimUIKit account.
                HttpClientWrapper.HttpResult<String> result = HttpClientWrapper.get(url, null, 5 * 1000);
                return result;
            }

            @Override
            public void onPostExecute(HttpClientWrapper.HttpResult<String> result) {
                super.onPostExecute(result);
                // The do/while(false) block lets each break skip to the end, with no second
                // notify.
                do {
                    if (result.code == 200) {
                        if (result.obj != null && result.obj.length() > 0) {

                            JSONObject jsonObject = JSON.parseObject(result.obj);
                            // Without a "data" object nothing is stored, and the listener keeps
                            // the counts it got at the start.
                            if (jsonObject.containsKey("data")) {
                                jsonObject = jsonObject.getJSONObject("data");
                            } else {
                                break;
                            }
                            // fastjson's getLongValue yields 0 for a missing key, so a partial
                            // response resets that count to 0.
                            long todayInputTextCount = jsonObject.getLongValue("chatWords");
                            long historyInputTextCount = jsonObject.getLongValue("chatWordTotal");

                            long todayDurationCount = jsonObject.getLongValue("chatVoices");
                            long historyDurationCount = jsonObject.getLongValue("chatVoicesTotal");


                            // Stored values are replaced with the server's, so later notifications
                            // report them.
                            UserPreferences.resetTodayInputTextCount(todayInputTextCount);
                            UserPreferences.resetHistoryInputTextCount(historyInputTextCount);
                            UserPreferences.resetTodayAudioDuration(todayDurationCount);
                            UserPreferences.resetHistoryAudioDuration(historyDurationCount);
                            notifyInputTextCount();
                        } else {
                            break;
                        }
                    } else {
                        // request failed: show the locally stored counts
                        notifyInputTextCount();

                        if (result.e != null) {
                            result.e.printStackTrace();
                        }
                        break;
                    }
                } while (false);
            }
        };
        task.execute();
    }


    private static void notifyInputTextCount() {
        // Reads all four stored values each time rather than caching them here.
        if (!getInstance().isPause) {
            final long todayInputTextCount = UserPreferences.getTodayInputTextCount();
            final long historyInputTextCount = UserPreferences.getHistoryInputTextCount();
            final long todayAudioDuration = UserPreferences.getTodayAudioDuration();
            final long historyAudioDuration = UserPreferences.getHistoryAudioDuration();

            if (getInstance().onInputTextCountListener != null) {
                getInstance().onInputTextCountListener.onInputTextCount(todayInputTextCount, historyInputTextCount, todayAudioDuration, historyAudioDuration);
            }
        }
    }

    /**
     * Writes the duration through UserPreferences.setTodayAudioDuration, then reports all four
     * values.
     */
    public static void plusTodayAudioDuration(long duration) {
        UserPreferences.setTodayAudioDuration(duration);
        notifyInputTextCount();
    }

    public static void plusTodayInputTextCount(long count) {
        UserPreferences.setTodayInputTextCount(count);
        notifyInputTextCount();
    }


    /**
     * Only the listener and pause flag are cleared; the singleton and stored counts remain.
     */
    public void release() {
        isPause = false;
        onInputTextCountListener = null;
    }

}

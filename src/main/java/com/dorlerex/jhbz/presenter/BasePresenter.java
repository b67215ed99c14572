package com.dorlerex.jhbz.presenter;

import android.content.Context;
import android.util.Log;

import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.bean.BaseBean;
import com.dorlerex.jhbz.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The one way the presenters call the app's server: a GET on a worker thread to the address in
 * R.string.server_url, with the stored TOKEN in the "token" header, and the JSON answer read into
 * the bean class. The callback runs on that worker thread, with null when the server could not be
 * reached or its answer could not be read.
 */
public class BasePresenter {

    protected final Context context;

    protected interface Callback<T extends BaseBean> {
        void onResult(T bean);
    }

    public BasePresenter(Context context) {
        // The application context, so a request still running on its thread does not hold on to
        // the activity.
        this.context = context.getApplicationContext();
    }

    /**
     * params holds query names and values in turn.
     */
    protected <T extends BaseBean> void get(final String path, final Class<T> type, final Callback<T> callback, final String... params) {
        // Each call gets its own thread, so answers to several calls can arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                T bean = null;
                try {
                    StringBuilder url = new StringBuilder(context.getString(R.string.server_url)).append(path);
                    // Names and values are taken in pairs; a trailing name without a value is
                    // dropped, e.g. three params give one pair.
                    for (int i = 0; i + 1 < params.length; i += 2) {
                        // Only the values are URL-encoded; names go in as given.
                        url.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                    // Read on every request, so a newly stored TOKEN is sent by the next call.
                    connection.setRequestProperty("token", SpUtils.getString(context, "TOKEN"));
                    // getInputStream throws for an HTTP error status, so a 4xx or 5xx gives null
                    // rather than the server's code.
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        // Gson returns null for an empty body.
                        bean = new Gson().fromJson(reader, type);
                    }
                } catch (IOException | JsonParseException e) {
                    Log.e("BasePresenter", path, e);
                }
                // Called in every case, failure included, and always on the worker thread.
                callback.onResult(bean);
            }
        }).start();
    }

    protected static boolean isSuccess(BaseBean bean) {
        // A null bean, from a failed request, counts as not successful.
        return bean != null && bean.getCode() == 200;
    }
}

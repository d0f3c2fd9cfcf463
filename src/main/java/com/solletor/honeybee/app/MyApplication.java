/*
 * Application subclass that builds the app-wide helpers once in onCreate and hands them out
 * through getters; getInstance returns the running instance statically. Building
 * HtmlResourceManager here sets the static directory paths that DownloadHelper depends on. The
 * shared error listener logs a failed request and then shows a toast, picked by whether the
 * network is up.
 */
package com.solletor.honeybee.app;

import android.app.Application;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solletor.honeybee.R;
import com.solletor.honeybee.db.UserDao;
import com.solletor.honeybee.net.ApiClient;
import com.solletor.honeybee.net.ImageLoader;
import com.solletor.honeybee.ui.c.Logger;
import com.solletor.util.NetworkUtil;
import com.solletor.util.ToastUtil;

public class MyApplication extends Application {

    private static MyApplication instance;

    private ApiClient apiClient;
    private ImageLoader imageLoader;
    private HtmlResourceManager htmlResources;
    private UserDao userDao;
    private Gson gson;
    private Response.ErrorListener errorListener;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance returns this object to code run later in onCreate; until
        // onCreate runs, getInstance returns null.
        instance = this;

        apiClient = new ApiClient();
        imageLoader = ImageLoader.getInstance(this);
        htmlResources = new HtmlResourceManager(this);
        userDao = new UserDao(this);
        gson = new Gson();
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log("request error: " + error);
                // If the network is available the server is reported as failing, otherwise no
                // connection is reported; both toasts pass a duration of 2000.
                if (NetworkUtil.isNetworkAvailable(MyApplication.this)) {
                    ToastUtil.showToast(MyApplication.this, R.string.server_request_fail, 2000);
                } else {
                    ToastUtil.showToast(MyApplication.this, R.string.no_network_connect, 2000);
                }
            }
        };
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public HtmlResourceManager getHtmlResources() {
        return htmlResources;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public Gson getGson() {
        return gson;
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }
}

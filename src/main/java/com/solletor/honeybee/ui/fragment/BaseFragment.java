/*
 * Base for the home fragments. In onCreate it copies the shared services from the MyApplication
 * singleton into protected fields: the API client, image loader, HTML resource manager, user
 * store, Gson and default error listener.
 */
package com.solletor.honeybee.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.solletor.honeybee.app.HtmlResourceManager;
import com.solletor.honeybee.app.MyApplication;
import com.solletor.honeybee.db.UserDao;
import com.solletor.honeybee.net.ApiClient;
import com.solletor.honeybee.net.ImageLoader;

public class BaseFragment extends Fragment {

    protected ApiClient apiService;
    protected ImageLoader requestManager;
    protected MyApplication app;
    protected HtmlResourceManager urlHelper;
    protected UserDao userTokenStore;
    protected Gson gsonParser;
    protected Response.ErrorListener defaultErrorListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment onCreate runs before onCreateView, so subclasses can use these fields while
        // building their views; before onCreate they are null.
        app = MyApplication.getInstance();
        apiService = app.getApiClient();

        requestManager = app.getImageLoader();
        urlHelper = app.getHtmlResources();
        userTokenStore = app.getUserDao();
        gsonParser = app.getGson();
        defaultErrorListener = app.getErrorListener();
    }


}

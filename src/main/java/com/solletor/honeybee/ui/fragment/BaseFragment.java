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

    protected ApiClient storage;
    protected ImageLoader settings;
    protected MyApplication app;
    protected HtmlResourceManager urlHelper;
    protected UserDao encryptor;
    protected Gson networkQueue;
    protected Response.ErrorListener responseListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = MyApplication.getInstance();
        storage = app.getApiClient();

        settings = app.getImageLoader();
        urlHelper = app.getHtmlResources();
        encryptor = app.getUserDao();
        networkQueue = app.getGson();
        responseListener = app.getErrorListener();
    }


}

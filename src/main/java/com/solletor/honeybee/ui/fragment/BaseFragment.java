package com.solletor.honeybee.ui.fragment;

import android.os.Bundle;
import android.support.v4.c.ae;

import com.android.volley.s;
import com.b.a.k;
import com.solletor.honeybee.app.HtmlResourceManager;
import com.solletor.honeybee.app.MyApplication;
import com.solletor.honeybee.db.UserDao;
import com.solletor.honeybee.net.ApiClient;
import com.solletor.honeybee.net.ImageLoader;

public class BaseFragment extends ae {

    protected ApiClient storage;
    protected ImageLoader settings;
    protected MyApplication app;
    protected HtmlResourceManager urlHelper;
    protected UserDao encryptor;
    protected k networkQueue;
    protected s.a_2 responseListener;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        app = MyApplication.getInstance();
        storage = app.getStorage();

        settings = app.getSettings();
        urlHelper = app.getHtmlResources();
        encryptor = app.getImageCache();
        networkQueue = app.getRequestQueue();
        responseListener = app.getErrorListener();
    }


}

/*
 * Owns one Volley request queue per application and uses it both to POST JSON API requests and to
 * load images into ImageViews. getInstance rebuilds the loader when called with a different
 * application context, stopping the old queue first. send reads the server url from preferences on
 * each call, so a changed setting applies to the next request.
 */
package com.solletor.honeybee.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.solletor.honeybee.R;
import com.solletor.util.PreferenceUtil;
import com.solletor.util.StringUtils;

import org.json.JSONObject;

/**
 * 网络请求与图片加载, 共用一个Volley请求队列
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final Context context;
    private final RequestQueue queue;

    private ImageLoader(Context context) {
        this.context = context;
        queue = Volley.newRequestQueue(context);
    }

    public static synchronized ImageLoader getInstance(Context context) {
        // one loader per application: where a host reuses the process for a new application
        // (Robolectric does, between tests), the old queue and its context are dropped
        if (instance == null || instance.context != context.getApplicationContext()) {
            if (instance != null) {
                instance.queue.stop();
            }
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * POST the request object to the API url setting
     */
    public void send(JSONObject req, Response.Listener<JSONObject> listener,
                     Response.ErrorListener errorListener) {
        String url = PreferenceUtil.get(context, "api_url", context.getString(R.string.api_url));
        queue.add(new JsonObjectRequest(Request.Method.POST, url, req, listener, errorListener));
    }

    public void displayImage(String url, ImageView imageView) {
        load(url, imageView);
    }

    public void displayImageWithPlaceholder(String url, ImageView imageView, int placeholderResId) {
        // The placeholder is set before the request, so it shows while loading and stays if the
        // url is empty or the load fails.
        imageView.setImageResource(placeholderResId);
        load(url, imageView);
    }

    private void load(final String url, final ImageView imageView) {
        // With an empty url nothing is queued, and the view keeps whatever image it already shows.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // A maximum width and height of 0 keep the full decoded size. RGB_565 uses 2 bytes per
        // pixel and drops alpha.
        queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // the placeholder stays
            }
        }));
    }
}

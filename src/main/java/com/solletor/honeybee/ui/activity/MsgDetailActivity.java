/*
 * Shows a single message's detail inside the WebViewActivity screen, chosen by the
 * "intent_value_notify_value" extra. Both onCreate and swipe-to-refresh send a message-detail
 * request with the current token when the id is non-empty. Each request shows a progress dialog,
 * and its reply goes to MessageDetailResponseListener.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.solletor.util.StringUtils;
import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class MsgDetailActivity extends WebViewActivity {

    private String messageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here; the toolbar lookup depends on the layout that super.onCreate has
        // already set, which must contain R.id.toolbar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The id is read once and kept for every later refresh.
        messageId = getIntent().getStringExtra("intent_value_notify_value");
        initViews();
    }

    private void initViews() {
        if (!StringUtils.isEmpty(messageId)) {
            requestMessageDetail(getToken(), messageId);
        }
    }

    @Override
    public void onRefresh() {
        // Like initViews, nothing is requested when messageId is null or empty.
        if (!StringUtils.isEmpty(messageId)) {
            requestMessageDetail(getToken(), messageId);
        } else {
            // With nothing to request, no reply will come back to stop the spinner, so it is
            // stopped here directly.
            swipeRefresh.setRefreshing(false);
        }
    }

    private void requestMessageDetail(String token, String messageId) {
        showProgressDialog();
        MessageDetailResponseListener listener = new MessageDetailResponseListener(this);
        JSONObject json = apiService.getMessageDetail(token, messageId);
        requestManager.send(json, listener, defaultErrorListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}

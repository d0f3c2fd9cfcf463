/*
 * Lists messages for the current token and opens a message when an item is tapped. initList
 * creates the message list and its adapter, attaches them to the MyListView, requests message type
 * "0" and then sets MessageItemClickListener. The messages list and adapter are package-visible
 * fields. The request shows a progress dialog and its reply goes to MessageListResponseListener.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.MessageListEntity;
import com.solletor.honeybee.ui.adapter.MessageListAdapter;
import com.solletor.honeybee.ui.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MsgListActivity extends WebBridgeActivity {

    private MyListView listView;

    List<MessageListEntity.Data.Message> messages;
    MessageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.message_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindListView();
        initList();
    }

    private void bindListView() {
        listView = (MyListView) findViewById(R.id.lv_msg_list);
    }

    private void initList() {
        // The adapter is built over this list before any request is sent, so the screen starts
        // with no items.
        messages = new ArrayList<>();
        adapter = new MessageListAdapter(this, messages);
        listView.setAdapter(adapter);

        // 请求信息列表数据
        requestMessageList(getToken(), "0");

        // The click listener is attached after the request is sent; until the reply arrives the
        // list is empty and has nothing to tap.
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    /**
     * The type is passed through as given; its reply goes to MessageListResponseListener and its
     * errors go to defaultErrorListener.
     */
    private void requestMessageList(String token, String type) {
        showProgressDialog();
        MessageListResponseListener listener = new MessageListResponseListener(this);
        JSONObject json = apiService.getMessageList(token, type);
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

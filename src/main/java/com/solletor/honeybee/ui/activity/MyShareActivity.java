/*
 * Shows a bottom share panel for content from one of three sources, picked in onCreate by which
 * extra is present: a goods id fetches share content, an order id fetches the order detail, and
 * otherwise title, content, picture, price and link come straight from the intent. The intent path
 * calls initShare directly, while the two request paths hand their replies to response listeners
 * built with this activity. A tap on a platform button records the channel and a seconds
 * timestamp, then posts the share. A broadcast receiver listens for a share-success action while
 * the activity lives.
 */
package com.solletor.honeybee.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.view.AnimatedPopupWindow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;

/**
 * 分享：商品、订单或调用方给出的内容，底部弹出分享平台
 */
public class MyShareActivity extends WebBridgeActivity implements View.OnClickListener {
    /**
     * Package-private, so classes in this package such as the listeners can read and fill them;
     * picUrl, shareContent and targetUrl are handed to the share service in initShare.
     */
    String picUrl;
    String shareTitle;
    String shareContent;
    String sharePrice;
    String targetUrl;
    String goodsId;
    /**
     * shareChannel and timestamp are set in onClick just before each post: the platform enum name
     * and the current time in whole seconds.
     */
    String shareChannel;
    String timestamp;

    private UMSocialService controller;
    private AnimatedPopupWindow sharePopup;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy; the two
     * calls must stay paired, since unregisterReceiver throws for a receiver that is not
     * registered.
     */
    private BroadcastReceiver wxShareReceiver = new WxShareSuccessReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.share_to);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        registerReceiver(wxShareReceiver, new IntentFilter("action_wx_share_success"));

        Intent intent = getIntent();
        goodsId = intent.getStringExtra("share_goods_id");
        String orderId = intent.getStringExtra("share_order_id");
        // A goods id wins over an order id when both extras are present, and only the last branch
        // reads the inline share fields.
        if (goodsId != null) {
            requestShareArch(getToken(), goodsId);
        } else if (orderId != null) {
            requestOrderDetail(getToken(), orderId);
        } else {
            picUrl = intent.getStringExtra("share_picUrl");
            shareTitle = intent.getStringExtra("share_title");
            shareContent = intent.getStringExtra("share_content");
            sharePrice = intent.getStringExtra("share_price");
            targetUrl = intent.getStringExtra("share_targetUrl");
            initShare();
        }
    }

    void initShare() {
        // controller is assigned only here and onClick posts through it, so the popup must not be
        // shown before this method has run.
        controller = UMServiceFactory.getUMSocialService("com.umeng.share");
        controller.setShareContent(shareContent);
        controller.setShareImage(picUrl);
        controller.setTargetUrl(targetUrl);
        controller.registerListener(new ShareLogPostListener(this));
        // 窗口显示之后再弹出分享面板
        getWindow().getDecorView().post(new ShareTaskRunnable(this));
    }

    void showSharePopup() {
        View contentView = getLayoutInflater().inflate(R.layout.popup_share, null);
        sharePopup = new AnimatedPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, contentView.findViewById(R.id.ll_share_panel));
        // Focusable so the popup takes key input such as back; a transparent background is set
        // alongside it.
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sharePopup.setOnDismissListener(new ShareDismissListener(this));

        int[] buttonIds = new int[] { R.id.btn_share_wechat, R.id.btn_share_wechat_circle,
                R.id.btn_share_qq, R.id.btn_share_qzone, R.id.btn_share_sina, R.id.btn_share_cancel };
        // All six buttons share one handler; the cancel button falls to the default branch in
        // onClick.
        for (int id : buttonIds) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform;
        switch (v.getId()) {
            case R.id.btn_share_wechat:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.btn_share_wechat_circle:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.btn_share_qq:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.btn_share_qzone:
                platform = SHARE_MEDIA.QZONE;
                break;
            case R.id.btn_share_sina:
                platform = SHARE_MEDIA.SINA;
                break;
            // Cancel and any other id only close the popup, leaving shareChannel and timestamp
            // unchanged.
            default:
                sharePopup.dismiss();
                return;
        }
        shareChannel = platform.name();
        // Milliseconds are cut to whole seconds by integer division: 1234567890 ms becomes the
        // string 1234567.
        timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The listener gets this activity and can read the shareChannel and timestamp set just
        // above.
        controller.postShare(this, platform, new ShareSnsPostListener(this));
    }

    private void requestShareArch(String token, String id) {
        showProgressDialog();
        ShareArchResponseListener listener = new ShareArchResponseListener(this);
        JSONObject jsonObject = apiService.getShareArch(token, id);
        // Both fetches use ShareErrorListener, while requestShareLink uses defaultErrorListener.
        requestManager.send(jsonObject, listener, new ShareErrorListener(this));
    }

    private void requestOrderDetail(String token, String orderId) {
        showProgressDialog();
        OrderDetailResponseListener listener = new OrderDetailResponseListener(this, orderId);
        JSONObject jsonObject = apiService.getOrderDetail(token, orderId);
        requestManager.send(jsonObject, listener, new ShareErrorListener(this));
    }

    /**
     * Sends an addShare request with the given type, id, title, link, channel and time; unlike the
     * two fetches it shows no progress dialog.
     */
    void requestShareLink(String token, String type, String id, String title, String url,
            String channel, String time) {
        ShareAddResponseListener listener = new ShareAddResponseListener(this);
        JSONObject jsonObject = apiService.addShare(token, type, id, title, url, channel, time);
        requestManager.send(jsonObject, listener, defaultErrorListener);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, releasing the receiver registered in onCreate.
        unregisterReceiver(wxShareReceiver);
        super.onDestroy();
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

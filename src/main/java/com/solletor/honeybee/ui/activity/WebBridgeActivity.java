/*
 * Base activity that serves as the JavaScript bridge for its web pages: toasts, token lookup,
 * sharing, closing with result codes, opening ComWebActivity pages, progress dialogs and payment.
 * onCreate takes the shared services from MyApplication, and every request below sends JSON built
 * by apiService through requestManager, with a reply listener from this package. goPay records the
 * order id and requests Alipay or WeChat pay info; the listeners hand that to PayManager or
 * startWeChatPay, and PayResultHandler toasts the Alipay outcome. On the next onResume the
 * recorded order's detail page opens and this activity finishes. Logout unbinds the push client id
 * and clears the stored users and phone.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.solletor.util.PreferenceUtil;
import com.solletor.util.ToastUtil;
import com.solletor.honeybee.R;
import com.solletor.honeybee.app.HtmlResourceManager;
import com.solletor.honeybee.app.MyApplication;
import com.solletor.honeybee.db.UserDao;
import com.solletor.honeybee.net.ApiClient;
import com.solletor.honeybee.net.ImageLoader;
import com.solletor.honeybee.pay.AliPayResult;
import com.solletor.honeybee.pay.PayManager;
import com.solletor.honeybee.response_entity.WeChatPayInfoEntity;
import com.solletor.honeybee.ui.bridge.BaseBridge;
import com.solletor.honeybee.ui.c.Logger;
import com.solletor.honeybee.ui.c.ProgressDialogHelper;
import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WebBridgeActivity extends AppCompatActivity implements BaseBridge {
    /**
     * Sends every JSON request built by apiService together with its listeners; it is used here
     * only for sending requests, not images.
     */
    protected ImageLoader requestManager;
    protected MyApplication application;
    protected ApiClient apiService;
    protected HtmlResourceManager appConfig;
    /**
     * The shared error listener from MyApplication, passed with every request this class sends.
     */
    protected Response.ErrorListener defaultErrorListener;
    /**
     * Holds user tokens keyed by the saved phone; getToken reads it and logoutAndClear wipes it.
     */
    protected UserDao userTokenStore;
    /**
     * Visible across the package, so the reply listeners parse responses with this same Gson
     * instance.
     */
    protected Gson gsonParser;
    /**
     * Read only by overtimeLogout: true opens GuideActivity, false returns result code 64.
     */
    protected boolean fromGuide = false;
    /**
     * Order id from the last goPay call; while it is non-null, each onResume opens that order's
     * detail page and finishes this activity.
     */
    private String pendingOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // All services must be assigned here before any bridge method or request uses them, since
        // none of them is null-checked later.
        application = MyApplication.getInstance();
        apiService = application.getApiClient();
        requestManager = application.getImageLoader();
        appConfig = application.getHtmlResources();
        userTokenStore = application.getUserDao();
        gsonParser = application.getGson();
        defaultErrorListener = application.getErrorListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean ret = false;
        switch (id) {
            // The action-bar home button closes this screen.
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    public void openWebPage(String title, String template) {
        // Opens a ComWebActivity page with an empty param, action bar "0" and isBack "0".
        openCommonActivity(title, template, "", "0", "0");
    }

    public void showToastRes(int resId) {
        ToastUtil.showToast(this, resId, 2000);
    }

    public String getSavedPhone() {
        // null is the default, so with no saved phone the token lookup gets a null key.
        return PreferenceUtil.get(this, "share_preference_phone", null);
    }

    public void shareContent(String img, String title, String content, String price, String url) {

        Logger.log("share :" + title);

        Intent share = new Intent(this, MyShareActivity.class);
        share.putExtra("share_picUrl", img);
        share.putExtra("share_title", title);
        share.putExtra("share_content", content);
        share.putExtra("share_price", price);
        share.putExtra("share_targetUrl", url);
        startActivity(share);
    }

    public void logoutAndClear() {
        PushManager mPushManager = PushManager.getInstance();
        String clientid = mPushManager.getClientid(this);

        // getToken() runs here, before clearUsers below, so the unbind request still carries the
        // current token; after clearUsers the lookup would have no user to read.
        bindClient(getToken(), clientid, "0");
        userTokenStore.clearUsers();
        // The phone is set to "" rather than removed, so later getSavedPhone calls return ""
        // instead of the null default.
        PreferenceUtil.putString(this, "share_preference_phone", "");
    }

    private void bindClient(String token, String clientId, String flag) {
        Response.Listener<JSONObject> bindListener = new NoopResponseListener(
                WebBridgeActivity.this);

        JSONObject bindReqObj = apiService.bindClientId(token, clientId, flag);

        requestManager.send(bindReqObj, bindListener, defaultErrorListener);
    }

    @Override
    @JavascriptInterface
    public void showLog(String msg) {
        Logger.log(msg);
    }

    @Override
    @JavascriptInterface
    public void showToast(String msg) {
        ToastUtil.showToast(this, msg, 2000);
    }

    @Override
    @JavascriptInterface
    public String getToken() {
        // The token is looked up on each call from the saved phone, so it follows any later change
        // to the phone preference or the user store.
        return userTokenStore.getToken(getSavedPhone());
    }

    @Override
    @JavascriptInterface
    public void share(String goodsId) {
        Logger.log("share goods:" + goodsId);
        Intent share = new Intent(this, MyShareActivity.class);
        share.putExtra("share_goods_id", goodsId);
        startActivity(share);
    }

    @Override
    @JavascriptInterface
    public void shareOrder(String orderId) {
        Logger.log("share order:" + orderId);
        Intent share = new Intent(this, MyShareActivity.class);
        share.putExtra("share_order_id", orderId);
        startActivity(share);
    }

    @JavascriptInterface
    @Override
    public void closeThisActivity() {
        finish();
    }

    @Override
    @JavascriptInterface
    public void closeThisActivity(String hasAdd) {
        Logger.log("2 call closeThisActivity:" + hasAdd);
        // Only the exact string "true" sets result code 32; any other value, including null,
        // finishes with whatever result was set before.
        if ("true".equals(hasAdd)) {
            setResult(32);
        }
        finish();
    }

    @Override
    @JavascriptInterface
    public void closeThisActivity(String hasAdd, String logoutFlag) {
        // logoutFlag "true" sets result code 32 and finishes; any other value leaves the screen
        // open with no result set.
        if (logoutFlag.equals("true")) {
            setResult(32);
            finish();
        }
    }

    @Override
    @JavascriptInterface
    public void uploadImageFile(String img, String fileId) {
        Intent intent = new Intent(this, UploadPicActivity.class);
        intent.putExtra("intent_come_from", "come_from_order");
        // Uses request code 2, the same code every ComWebActivity launch here uses.
        startActivityForResult(intent, 2);
    }

    @Override
    @JavascriptInterface
    public void overtimeLogout() {
        // The local logout runs first in both branches, so the token and saved phone are cleared
        // before this screen is left.
        logoutAndClear();
        if (fromGuide) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            setResult(64);
            finish();
        }
    }

    @JavascriptInterface
    @Override
    public void refreshMyOrderRelate() {
        sendBroadcast(new Intent("action_refresh_order_page"));
    }

    @Override
    @JavascriptInterface
    public void refreshPage() {
    }

    @Override
    @JavascriptInterface
    public void openCommonActivity(String title, String template, String param) {
        // All three overloads launch ComWebActivity with request code 2; extras a given overload
        // does not set, such as show_actionbar here, are absent from the intent.
        Intent it = new Intent(this, ComWebActivity.class);
        it.putExtra("title", title);
        it.putExtra("template", template);
        it.putExtra("param", param);
        startActivityForResult(it, 2);
    }

    @JavascriptInterface
    @Override
    public void openCommonActivity(String title, String template, String param, String showActionbar) {
        Intent it = new Intent(this, ComWebActivity.class);
        it.putExtra("title", title);
        it.putExtra("template", template);
        it.putExtra("param", param);
        it.putExtra("show_actionbar", showActionbar);
        startActivityForResult(it, 2);
    }

    @Override
    @JavascriptInterface
    public void openCommonActivity(String title, String template, String param, String showActionbar, String isBack) {
        Logger.log("isBack:" + isBack);
        Intent it = new Intent(this, ComWebActivity.class);
        it.putExtra("title", title);
        it.putExtra("template", template);
        it.putExtra("param", param);
        it.putExtra("show_actionbar", showActionbar);
        it.putExtra("is_back", isBack);
        startActivityForResult(it, 2);
    }

    @Override
    @JavascriptInterface
    public void showProgressDialog() {
        ProgressDialogHelper.show(this);
    }

    @Override
    @JavascriptInterface
    public void exitProgressDialog() {
        ProgressDialogHelper.dismiss();
    }

    @Override
    @JavascriptInterface
    public void goPay(String payMethod, String orderId) {
        // For example, goPay("wxpay_app", "123") stores "123" and requests WeChat pay info; when
        // this activity next resumes, onResume opens order-detail.html with "order_id=123".
        pendingOrderId = orderId;
        // The two checks are independent. An unknown payMethod sends nothing but still leaves
        // pendingOrderId set, so the next onResume opens the order detail anyway.
        if ("alipay_app".equals(payMethod)) {
            // Each payment gets a new PayResultHandler, which AliPayInfoListener passes on to
            // PayManager.
            requestAlipay(getToken(), orderId, new PayResultHandler());
        }
        if ("wxpay_app".equals(payMethod)) {
            requestWeChatPay(getToken(), orderId);
        }
    }

    public void handleAlipayValidate(String payResource, String verifyInfo) {
        if ("alipay_app_validate".equals(payResource)) {
            // verifyInfo is paid directly here, without the pay-info request that goPay makes.
            new PayManager(this, new PayResultHandler()).pay(verifyInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any resume after goPay counts, whatever the payment outcome, because nothing here clears
        // the field.
        if (pendingOrderId != null) {
            openOrderDetail();
        }
    }

    public void openOrderDetail() {
        // "1" shows the action bar and "0" is isBack; finishing right after leaves the detail page
        // in place of this one.
        openCommonActivity("", "order-detail.html", "order_id=" + pendingOrderId, "1", "0");
        finish();
    }

    private void requestAlipay(String token, String orderId, Handler payResultHandler) {
        Response.Listener<JSONObject> listener = new AliPayInfoListener(
                WebBridgeActivity.this, payResultHandler);
        // Unlike the WeChat path, no progress dialog is shown while this request runs.
        JSONObject req = apiService.payAlipay(token, orderId);
        requestManager.send(req, listener, defaultErrorListener);
    }

    private void requestWeChatPay(String token, String orderId) {
        // The dialog shown here is closed by WeChatPayListener on error or by startWeChatPay on
        // success.
        showProgressDialog();
        Response.Listener<JSONObject> listener = new WeChatPayListener(
                WebBridgeActivity.this);
        JSONObject req = apiService.payWechat(token, orderId);
        requestManager.send(req, listener, defaultErrorListener);
    }

    void startWeChatPay(WeChatPayInfoEntity weChatPayInfoRes) {
        PayReq payReq = new PayReq();
        payReq.appId = weChatPayInfoRes.getData().getAppid();
        payReq.partnerId = weChatPayInfoRes.getData().getPartnerid();
        payReq.prepayId = weChatPayInfoRes.getData().getPrepayid();
        payReq.nonceStr = weChatPayInfoRes.getData().getNoncestr();
        // The timestamp is turned into text with String.valueOf because PayReq takes it as a
        // string.
        payReq.timeStamp = String.valueOf(weChatPayInfoRes.getData().getTimestamp());
        payReq.packageValue = weChatPayInfoRes.getData().getPackage_value();
        payReq.sign = weChatPayInfoRes.getData().getSign();

        // A new IWXAPI is created and registered on each payment before the pay request is sent.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(WebBridgeActivity.this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(payReq);
        // The dialog closes as soon as the request is handed off, not when the payment completes.
        exitProgressDialog();
    }

    /**
     * resultCode is not sent to the server; it only tells ShopSetListener which follow-up to run
     * on success.
     */
    public void updateShopInfo(String token, String shopName, String introduce, String shopImage, int resultCode) {
        showProgressDialog();
        Response.Listener<JSONObject> listener = new ShopSetListener(WebBridgeActivity.this, resultCode, introduce, shopName);
        JSONObject req = apiService.setShop(token, shopName, introduce, shopImage);
        requestManager.send(req, listener, defaultErrorListener);
    }

    public void fetchShopInfo(String token) {
        showProgressDialog();
        Response.Listener<JSONObject> listener = new ShopDetailListener(WebBridgeActivity.this);
        JSONObject req = apiService.getShopInfo(token);
        requestManager.send(req, listener, defaultErrorListener);
    }

    /**
     * Passed to PayManager. A message with what 1 carries the raw Alipay result string, what 2
     * carries text that is shown as is, and other codes are ignored.
     */
    private class PayResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();

                    // "9000" shows pay_success, "8000" shows pay_result_title, and any other
                    // status, including null, shows pay_fail.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastUtil.showToast(WebBridgeActivity.this, R.string.pay_success, 3000);
                    } else {
                        if (TextUtils.equals(resultInfo, "8000")) {
                            ToastUtil.showToast(WebBridgeActivity.this, R.string.pay_result_title, 3000);
                        } else {
                            ToastUtil.showToast(WebBridgeActivity.this, R.string.pay_fail, 3000);
                        }
                    }
                    break;
                }
                case 2: {
                    // Concatenating with "" turns a null obj into the text "null" rather than
                    // throwing.
                    ToastUtil.showToast(WebBridgeActivity.this, "" + msg.obj, 3000);
                    break;
                }
                default:
                    break;
            }
        }
    }
}

/*
 * Runs a fullscreen screen that checks connectivity, then app and html updates, then the login
 * state before it moves on. While the activity is resumed, a Timer runs NetCheckTask every second.
 * MainHandler handles two outcomes: when connected it dismisses the no-network dialog and triggers
 * the app update check once; when offline it shows that dialog. Results from updates, downloads
 * and token refresh go to listener classes built with this activity and to the download-complete
 * receiver. Several members are package-visible or final and are not called within this class.
 */
package com.solletor.honeybee.ui.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletor.util.AppVersionHelper;
import com.solletor.util.PreferenceUtil;
import com.solletor.util.StringUtils;
import com.solletor.honeybee.R;
import com.solletor.honeybee.net.DownloadHelper;
import com.solletor.honeybee.ui.c.Logger;
import com.solletor.honeybee.ui.view.CusWebView;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Timer;

import org.json.JSONObject;

public class MainActivity extends WebBridgeActivity {

    private TextView stateText;
    private TextView appNameText;
    private LinearLayout stateLayout;

    String pendingHtmlVersion;
    /**
     * Makes checkAppUpdate run only once per activity instance, even though connectivity is
     * reported every second; onPause does not reset it.
     */
    private boolean updateChecked = false;
    /**
     * Holds the id returned by DownloadHelper.download; it stays 0 until a download has started.
     */
    long downloadId;

    /**
     * 网络检查handler
     */
    MainHandler handler;

    /**
     * 网络检查定时器
     */
    private Timer timer;

    /**
     * 静默下载html资源监听器
     */
    private BroadcastReceiver downloadReceiver = new HtmlDownloadReceiver(this);

    /**
     * 无网络对话框
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // fullscreen from its first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        stateText = (TextView) findViewById(R.id.tv_state);
        appNameText = (TextView) findViewById(R.id.tv_app_name);
        stateLayout = (LinearLayout) findViewById(R.id.ll_state);
        handler = new MainHandler();
        // 注册下载完成监听
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered in onCreate and unregistered in onDestroy, so it keeps receiving completions
        // while the activity is paused. DownloadManager broadcasts ACTION_DOWNLOAD_COMPLETE for
        // every download, not only the ones started here.
        registerReceiver(downloadReceiver, filter);

        // 初始化个推
        PushManager.getInstance().initialize(this.getApplicationContext());

        // 友盟数据加密
        AnalyticsConfig.enableEncrypt(true);

        if (AppVersionHelper.isFirstOpen(this, PreferenceUtil.firstOpenKey)) {
            // (首次打开需要清除缓存)
            Logger.log("this app version is first time to open");
            clearWebViewCache();
            appConfig.markFirstOpen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // 开启网络定时器
        startTimer();
    }

    @Override
    public void onPause() {
        // onResume always runs before onPause, so timer has been assigned by the time it is
        // cancelled.
        super.onPause();
        MobclickAgent.onPause(this);

        // 取消网络定时器
        timer.cancel();
    }

    /**
     * 开启网络检查定时器 -- 1秒检查一次网络
     */
    private void startTimer() {
        // A new Timer is created on every resume because onPause cancels the old one, and a
        // cancelled java.util.Timer cannot schedule any more tasks.
        timer = new Timer();
        // First run after 1000 ms, then every 1000 ms. Timer tasks run on the timer's own
        // background thread, not on the UI thread.
        timer.schedule(new NetCheckTask(this), 1000, 1000);
    }

    private void dismissDialog() {
        // alertDialog is null until the first dialog is shown; checking isShowing first means a
        // dialog that is already closed is never dismissed again.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * 显示无网络对话框
     */
    private void showNoNetworkDialog() {
        // No dialog is shown once the activity is finishing, because its window is being torn
        // down.
        if (!isFinishing()) {
            // 正在旋转屏幕, 或者警告对话框未创建 或 未显示
            if (isChangingConfigurations() || alertDialog == null || !alertDialog.isShowing()) {
                // Each time a new dialog replaces the field, so only the latest one is tracked.
                // While it is showing, the no-network message that arrives every second does not
                // stack another dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.tis)
                        .setMessage(R.string.no_network_connect)
                        .setNegativeButton(R.string.cancel, new ExitDialogClickListener(this))
                        .setPositiveButton(R.string.confirm, new OpenSettingsClickListener(this));
                alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * 检查App更新
     */
    private void checkAppUpdate() {
        stateLayout.setVisibility(View.VISIBLE);
        stateText.setText(getString(R.string.is_loading));
        Logger.log("app update check");
        // 将 checked标识设为true(表示已经检测过更新,不必在重复检测了)
        updateChecked = true;

        // Both listeners are set before update() is called, so the update result and the dialog
        // button presses reach this activity's listener classes.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateReturnedListener(this));
        UmengUpdateAgent.setDialogListener(new UpdateDialogButtonListener(this));
        UmengUpdateAgent.update(getApplicationContext());
    }

    /**
     * 进行下载
     */
    private void downloadHtml() {
        try {
            // The zip is saved as "html.zip" with null as the third argument. Any exception while
            // starting the download skips it and goes straight to the login check.
            downloadId = DownloadHelper.getInstance(this).download("https://test-statics.sample-host.example/app/build/dbt_app_android_test.zip", "html.zip", null);
        } catch (Exception e) {
            Logger.log(e.toString());
            checkLoginState();
        }
    }

    /**
     * html更新检测
     */
    final void checkHtmlUpdate() {
        Logger.log("html update check");
        HtmlUpdateResponseListener listener = new HtmlUpdateResponseListener(this);
        String version = appConfig.getHtmlVersion();
        HtmlUpdateErrorListener errorListener = new HtmlUpdateErrorListener(this);
        // An empty string is sent as the first argument, and the html version stored in appConfig
        // as the second.
        JSONObject json = apiService.checkHtmlVersion("", version);
        // This request has its own error listener and does not use the shared defaultErrorListener,
        // unlike fetchShopInfo.
        requestManager.send(json, listener, errorListener);
    }

    /**
     * 清理webView缓存
     */
    final void clearWebViewCache() {
        Logger.log("clear webView cache");
        // A temporary CusWebView is built only to clear local storage; it is never added to the
        // layout.
        CusWebView webView = new CusWebView(this);
        webView.clearLocalStorage();
    }

    final void checkLoginState() {
        String token = getToken();
        if (StringUtils.isEmpty(token)) {
            // 没有token值,直接跳转到向导页面
            goToGuide();
        } else {
            // The pid saved for the phone is sent with the token.
            String pid = userTokenStore.getPid(getSavedPhone());
            requestNewToken(token, pid);
        }
    }

    private void requestNewToken(String token, String pid) {
        NewTokenResponseListener listener = new NewTokenResponseListener(this);
        // Failures of the token refresh go to NetErrorListener built on this activity.
        NetErrorListener errorListener = new NetErrorListener(this);
        JSONObject json = apiService.refreshToken(token, pid);
        requestManager.send(json, listener, errorListener);
    }

    @Override
    public void fetchShopInfo(String token) {
        ShopInfoResponseListener listener = new ShopInfoResponseListener(this);
        JSONObject json = apiService.getShopInfo(token);
        requestManager.send(json, listener, defaultErrorListener);
    }

    final void goToGuide() {
        startActivity(new Intent(this, GuideActivity.class));
        // finish() removes this screen, so pressing back on the guide does not return here.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate; leaving it out would leak the receiver
        // after the activity is destroyed.
        unregisterReceiver(downloadReceiver);
    }

    /**
     * 网络检测Handler
     */
    class MainHandler extends Handler {

        private MainHandler() {}

        @Override
        public void handleMessage(Message msg) {
            // MainHandler is constructed on the main thread in onCreate, so it runs on the main
            // looper and can safely touch the dialogs and views. Only what == 16 is handled; arg1
            // values other than 32 and 48 are ignored.
            if (msg.what == 16) {
                switch (msg.arg1) {
                    // 网络已连接
                    case 32:
                        Logger.log("net check thread running");
                        if (!updateChecked) {
                            checkAppUpdate();
                        }
                        dismissDialog();
                        break;

                    // 无网络
                    case 48:
                        showNoNetworkDialog();
                        break;
                }
            }
        }
    }
}

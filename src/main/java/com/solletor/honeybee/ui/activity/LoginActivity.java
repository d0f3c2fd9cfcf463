/*
 * Collects a phone number and password, sends a login request, and links to the password-recovery
 * screen. A login click with either field empty only shows a toast; otherwise a progress dialog
 * appears and the request goes out with LoginResponseListener, which gets the typed phone.
 * Fetching user info, saving the token, uploading a client id and broadcasting login success are
 * package-visible or final helpers that this class never calls itself. Every request sends its
 * failures to the shared defaultErrorListener.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solletor.util.DateUtils;
import com.solletor.util.StringUtils;
import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class LoginActivity extends WebBridgeActivity implements View.OnClickListener {

    private EditText passwordEdit;
    private Button loginButton;
    private TextView forgetPswText;

    EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loginButton= (Button) findViewById(R.id.btn_login);
        forgetPswText= (TextView) findViewById(R.id.tv_forget_psw);
        phoneEdit = (EditText) findViewById(R.id.et_phone_num);
        passwordEdit = (EditText) findViewById(R.id.et_password);

        loginButton.setOnClickListener(this);
        forgetPswText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                String phone  = phoneEdit.getText().toString();
                String password = passwordEdit.getText().toString();

                // Both fields must be non-empty before anything is sent; the third argument "1" is
                // passed as the login type.
                if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(password)){
                    requestLogin(phone, password, "1");
                }else {
                    showToastRes(R.string.input_can_not_null);
                }
                break;

            case R.id.tv_forget_psw:
                startActivity(new Intent(this, FindPswActivity.class));
                break;

            default:
                break;
        }
    }

    private void requestLogin(String phone, String password, String loginType) {
        showProgressDialog();
        // The listener gets the phone typed on this screen as well as the activity.
        LoginResponseListener listener = new LoginResponseListener(this, phone);
        JSONObject json = apiService.login(phone, password, loginType);
        requestManager.send(json, listener, defaultErrorListener);
    }

    /**
     * Shows a progress dialog and requests the user info for the given token; the reply goes to
     * UserInfoListener.
     */
    void fetchUserInfo(String token) {
        showProgressDialog();
        UserInfoListener listener = new UserInfoListener(this);
        JSONObject json = apiService.getUserInfo(token);
        requestManager.send(json, listener, defaultErrorListener);
    }

    /**
     * The token is stored with the current time and with getSavedPhone(), not with the phone typed
     * on this screen.
     */
    void saveToken(String token) {
        userTokenStore.saveToken(token, DateUtils.getCurrentTime(), getSavedPhone());
    }

    /**
     * Binds the client id to the token with the given flag. Unlike the other requests here, it
     * shows no progress dialog, and its reply goes to a plain BaseEntityListener.
     */
    final void uploadClientId(String token, String clientId, String flag) {
        BaseEntityListener listener = new BaseEntityListener(this);
        JSONObject json = apiService.bindClientId(token, clientId, flag);
        requestManager.send(json, listener, defaultErrorListener);
    }

    /**
     * Sends the "action_login_success" broadcast with no extras; every receiver registered for
     * that action string gets it.
     */
    final void sendLoginSuccessBroadcast() {
        Intent intent = new Intent("action_login_success");
        sendBroadcast(intent);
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

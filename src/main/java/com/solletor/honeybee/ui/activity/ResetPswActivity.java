/*
 * Changes the password: the submit button reads the old and new password fields, shows a toast
 * when either is empty, and otherwise sends a change request with the token from getToken, showing
 * a progress dialog while ResetPswResponseListener waits for the reply.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solletor.util.StringUtils;
import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class ResetPswActivity extends WebBridgeActivity implements View.OnClickListener {
    private EditText oldPswEdit;
    private EditText newPswEdit;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.reset_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        oldPswEdit = (EditText) findViewById(R.id.et_old_psw);
        newPswEdit = (EditText) findViewById(R.id.et_new_psw);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is wired to this listener, so this id check is the one path that
        // does anything.
        if (v.getId() == R.id.btn_submit) {
            String oldPsw = oldPswEdit.getText().toString();
            String newPsw = newPswEdit.getText().toString();
            // Only emptiness is checked; no length rule and no comparison of old and new values is
            // made before sending.
            if (StringUtils.isEmpty(oldPsw) || StringUtils.isEmpty(newPsw)) {
                showToastRes(R.string.input_can_not_null);
            } else {
                requestChangePassword(getToken(), oldPsw, newPsw);
            }
        }
    }

    private void requestChangePassword(String token, String oldPsw, String newPsw) {
        showProgressDialog();
        ResetPswResponseListener listener = new ResetPswResponseListener(this);
        JSONObject jsonObject = apiService.changePassword(token, oldPsw, newPsw);
        // Errors go to the inherited defaultErrorListener.
        requestManager.send(jsonObject, listener, defaultErrorListener);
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

/*
 * Feedback form. The submit button reads the text and, if it has at least five characters, sends
 * it with the user token through the API service, with SuggestResponseListener handling the reply.
 * Shorter text only shows a toast for 2000 ms.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solletor.util.ToastUtil;
import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class SuggestActivity extends WebBridgeActivity implements View.OnClickListener {

	private EditText contentInput;
	private Button submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle(R.string.suggest);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bindViews();
		initData();
	}

	private void bindViews() {
		contentInput = (EditText) findViewById(R.id.et_suggest_content);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_submit) {
			String content = contentInput.getText().toString();
			String token = super.getToken();
			// Length 4 is refused and 5 is accepted; the text is not trimmed, so spaces count
			// toward the length.
			if (content.length() < 5) {
				ToastUtil.showToast(SuggestActivity.this, R.string.suggest_length_less_than_10, 2000);
			} else {
				submitSuggestion(token, content);
			}
		}
	}

	private void submitSuggestion(String token, String suggestion) {
		// The progress dialog opens before the request is handed to the shared request manager
		// with the default error listener.
		super.showProgressDialog();
		SuggestResponseListener mResponseListener = new SuggestResponseListener(SuggestActivity.this);
		JSONObject jo = super.apiService.submitSuggestion(token, suggestion);
		super.requestManager.send(jo, mResponseListener, super.defaultErrorListener);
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

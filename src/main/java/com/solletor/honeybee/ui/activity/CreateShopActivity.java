/*
 * Lets the user name a new shop and save it through the inherited updateShopInfo. The name must be
 * non-empty and at most 15 characters; each failed check shows its own toast and sends nothing.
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

public class CreateShopActivity extends WebBridgeActivity implements
		View.OnClickListener {
	private EditText shopNameEdit;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_shop);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.create_shop);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		shopNameEdit = (EditText) findViewById(R.id.et_shop_name);
		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_save) {
			String token = getToken();
			String shopName = shopNameEdit.getText().toString();
			if (StringUtils.isEmpty(shopName)) {
				showToastRes(R.string.input_can_not_null);
			} else if (shopName.length() > 15) {
				showToastRes(R.string.input_no_more_than_15);
			} else {
				// Only reached with a valid name; the token read above is used only here.
				updateShopInfo(token, shopName, "", "", 112);
			}
		}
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

/*
 * Lets the user rename the shop. It prefills the name from the intent_shop_name extra and places
 * the cursor at its end. On save it refuses an empty name or one over 15 characters, and otherwise
 * passes the name to the inherited updateShopInfo.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solletor.util.NetworkUtil;
import com.solletor.util.StringUtils;
import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

public class SetShopNameActivity extends ValidateCodeActivity implements View.OnClickListener {

	private EditText nameInput;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_shop_name);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle(R.string.reset_shop_name);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bindViews();
		initData();
	}

	private void bindViews() {
		nameInput = (EditText) findViewById(R.id.et_shop_name);
		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
	}

	private void initData() {
		String shopName = getIntent().getStringExtra("intent_shop_name");
		nameInput.setText(shopName);
		NetworkUtil.moveCursorToEnd(nameInput);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_save) {
			String shopName = nameInput.getText().toString();
			// Empty input is caught first, so the length check only sees non-empty names; a name
			// of exactly 15 characters is accepted.
			if (StringUtils.isEmpty(shopName)) {
				showToastRes(R.string.input_can_not_null);
			} else if (shopName.length() > 15) {
				showToastRes(R.string.input_no_more_than_15);
			} else {
				// Only the name argument is filled; 80 matches the resultCode branch in
				// ShopManagerActivity that reads intent_shop_name.
				super.updateShopInfo(super.getToken(), shopName, "", "", 80);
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

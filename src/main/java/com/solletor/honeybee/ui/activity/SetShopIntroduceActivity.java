/*
 * Lets the user edit the shop introduction. It prefills the text from the intent_shop_introduce
 * extra, shows how many of 40 characters remain, and checks the text on save before passing it to
 * the inherited updateShopInfo. IntroduceTextWatcher receives this activity and listens to the
 * field after the initial text is set.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solletor.util.NetworkUtil;
import com.solletor.util.StringUtils;
import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

public class SetShopIntroduceActivity extends ValidateCodeActivity implements
		View.OnClickListener {

	private EditText introduceInput;
	private Button saveButton;
	TextView countText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_shop_introduce);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle(R.string.set_shop_introduce);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bindViews();
		initData();
	}

	private void bindViews() {
		introduceInput = (EditText) findViewById(R.id.et_shop_introduce);
		saveButton = (Button) findViewById(R.id.btn_save);
		countText = (TextView) findViewById(R.id.tv_number);
		saveButton.setOnClickListener(this);
	}

	private void initData() {
		String shopIntroduce = getIntent().getStringExtra(
				"intent_shop_introduce");
		introduceInput.setText(shopIntroduce);
		NetworkUtil.moveCursorToEnd(introduceInput);
		// A missing extra becomes an empty string so its length can be taken below; setText above
		// has already run with the original value.
		if (StringUtils.isEmpty(shopIntroduce)) {
			shopIntroduce = "";
		}
		// Remaining characters out of 40: a 12-character introduction shows 28.
		int count = 40 - shopIntroduce.length();
		countText.setText(count + "");
		// Attached after setText, so the prefilled text does not pass through the watcher.
		introduceInput.addTextChangedListener(new IntroduceTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_save) {
			String shopIntroduce = introduceInput.getText().toString();
			// Empty input is refused before the length test, so exactly 40 characters is the
			// longest text accepted.
			if (StringUtils.isEmpty(shopIntroduce)) {
				showToastRes(R.string.input_can_not_null);
			} else if (shopIntroduce.length() > 40) {
				showToastRes(R.string.input_no_more_than_40);
			} else {
				// Only the introduction argument is filled; 96 matches the resultCode branch in
				// ShopManagerActivity that reads intent_shop_introduce.
				super.updateShopInfo(super.getToken(), "", shopIntroduce, "", 96);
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

/*
 * Shows a money summary: a withdrawable-amount title, a balance request sent on open, and rows
 * leading to the balance and total-income lists, withdrawal records, income and expense details, a
 * withdraw form and a rules web page. The balance and total screens get balanceAmount and
 * totalAmount under the "intent_key_money" extra; this class never assigns those fields, so they
 * stay null until set from outside. Returning from the withdraw form with result code 48 sends the
 * balance request again.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class MoneyActivity extends WebBridgeActivity implements View.OnClickListener {

    /**
     * 标题文本
     * 第二标题文本
     * 第二标题内容文本
     */
    private TextView titleText, secondaryText, secondContentText;

    /**
     * 内容文本
     * 余额文本
     * 总收益文本
     */
    TextView contentText, balanceText, totalText;

    private TextView ruleDetailText;

    /**
     * 余额布局
     * 总收益布局
     * 提现记录布局
     * 收支明细布局
     */
    private RelativeLayout balanceLayout, totalLayout, takeRecordLayout, inOutLayout;

    /**
     * 余额
     * 总收益
     */
    String balanceAmount, totalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.money);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindViews();
        showMoney();
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.tv_money_title);
        secondaryText = (TextView) findViewById(R.id.tv_money_second_content);
        balanceLayout = (RelativeLayout) findViewById(R.id.rl_yu_money);
        totalLayout = (RelativeLayout) findViewById(R.id.rl_total_money);
        takeRecordLayout = (RelativeLayout) findViewById(R.id.rl_take_money_record);
        inOutLayout = (RelativeLayout) findViewById(R.id.rl_in_out_money_record);
        // This uses the same view id as secondaryText, so both fields point to one view: the
        // withdraw link that showMoney makes visible and onClick handles.
        secondContentText = (TextView) findViewById(R.id.tv_money_second_content);
        contentText = (TextView) findViewById(R.id.tv_money_content);
        balanceText = (TextView) findViewById(R.id.tv_yu_money);
        totalText = (TextView) findViewById(R.id.tv_total_money);
        ruleDetailText = (TextView) findViewById(R.id.tv_rule_detail);

        ruleDetailText.setOnClickListener(this);
        secondaryText.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        totalLayout.setOnClickListener(this);
        takeRecordLayout.setOnClickListener(this);
        inOutLayout.setOnClickListener(this);
    }

    /**
     * Sets the title and reveals the withdraw link before asking for the balance.
     */
    private void showMoney() {
        titleText.setText(getString(R.string.can_take_money));
        secondContentText.setVisibility(View.VISIBLE);

        requestBalance(getToken());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_money_second_content:      // 提现
                // Request code 2 is passed but never checked in onActivityResult; only the result
                // code decides whether the balance is refreshed.
                startActivityForResult(new Intent(this, TakeMApplyActivity.class), 2);
                break;

            case R.id.rl_yu_money:                  // 余额
                Intent intent = new Intent(this, IncomePreActivity.class);
                // Passes whatever balanceAmount holds at the moment of the click, which is null
                // until it is assigned.
                intent.putExtra("intent_key_money", balanceAmount);
                startActivity(intent);
                break;

            case R.id.rl_total_money:               // 总收益
                intent = new Intent(this, IncomeTotalActivity.class);
                // IncomeTotalActivity reads this key and shows the value in its header.
                intent.putExtra("intent_key_money", totalAmount);
                startActivity(intent);
                break;

            case R.id.rl_take_money_record:         // 提现记录
                startActivity(new Intent(this, IncomeTakeMRecordActivity.class));
                break;

            case R.id.rl_in_out_money_record:       // 收支明细
                startActivity(new Intent(this, IncomeIODetailActivity.class));
                break;

            case R.id.tv_rule_detail:
                // Hands the rule-detail title and a fixed rule-page URL to openWebPage.
                String url = "https://m.sample-host.example/article/page.html?code=rule&type=app";
                openWebPage(getString(R.string.rule_detail), url);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code that returns result code 48 triggers the refresh; the refresh runs
        // before the call to super.
        if (resultCode == 48) {
            // 刷新余额
            requestBalance(getToken());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call shows a progress dialog and requests the balance for the token; the reply goes to
     * IncomeDetailResponseListener and errors go to defaultErrorListener.
     */
    private void requestBalance(String token) {
        showProgressDialog();
        IncomeDetailResponseListener listener = new IncomeDetailResponseListener(this);
        JSONObject json = apiService.getBalance(token);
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

/*
 * Runs a two-step sign-up on a ViewPager whose scrolling is turned off through
 * setScrollEnabled(false). Step one holds the phone number and verification code, and step two the
 * password, real name and a factory picked from a spinner. onCreate builds both pages and requests
 * the factory list, and populateFactoryList turns a list of factories into spinner entries. The
 * final register call sends the step-one phone and code with the step-two fields, so both pages'
 * edit texts are read on every click.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.solletor.util.PhoneValidator;
import com.solletor.util.StringUtils;
import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.FactoryListEntity;
import com.solletor.honeybee.ui.view.MyScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 注册：第一步手机号和验证码，第二步密码、姓名和厂家
 */
public class RegisterActivity extends ValidateCodeActivity implements View.OnClickListener {
    ViewPager stepViewPager;
    /**
     * Package-private and not assigned in this class; onClick treats null as missing input, and a
     * spinner position indexes this list directly, so it must match the list given to
     * populateFactoryList in content and order.
     */
    List<FactoryListEntity.Factory> factoryList;

    private EditText phoneEdit;
    private EditText verCodeEdit;
    private Button getVerCodeButton;
    private EditText passwordEdit;
    private EditText realNameEdit;
    private Spinner factorySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.register);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
        requestFactoryList();
    }

    private void initViews() {
        MyScrollViewPager pager = (MyScrollViewPager) findViewById(R.id.vp_register_step);
        pager.setScrollEnabled(false);
        stepViewPager = pager;

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with attachToRoot false because instantiateItem adds each page to the container
        // itself; attaching here would give the view a parent before that addView.
        View stepOne = inflater.inflate(R.layout.layout_register_step_one, stepViewPager, false);
        View stepTwo = inflater.inflate(R.layout.layout_register_step_two, stepViewPager, false);

        phoneEdit = (EditText) stepOne.findViewById(R.id.et_phone_num);
        verCodeEdit = (EditText) stepOne.findViewById(R.id.et_ver_code);
        getVerCodeButton = (Button) stepOne.findViewById(R.id.btn_get_ver_code);
        passwordEdit = (EditText) stepTwo.findViewById(R.id.et_password);
        realNameEdit = (EditText) stepTwo.findViewById(R.id.et_real_name);
        factorySpinner = (Spinner) stepTwo.findViewById(R.id.sp_factory);

        getVerCodeButton.setOnClickListener(this);
        stepOne.findViewById(R.id.btn_next).setOnClickListener(this);
        stepTwo.findViewById(R.id.btn_register).setOnClickListener(this);

        // Page order sets the step index: position 0 is step one and 1 is step two.
        List<View> pages = new ArrayList<View>();
        pages.add(stepOne);
        pages.add(stepTwo);
        stepViewPager.setAdapter(new StepPagerAdapter(pages));
    }

    @Override
    public void onClick(View v) {
        // Both step-one values are read on every click because the register button sends them too.
        String phone = phoneEdit.getText().toString();
        String verCode = verCodeEdit.getText().toString();
        switch (v.getId()) {
            case R.id.btn_get_ver_code:
                if (PhoneValidator.isValidPhone(phone)) {
                    requestValidateCode("", phone, "register", "1", getVerCodeButton, phoneEdit);
                } else {
                    showToastRes(R.string.please_input_correct_phone_num);
                }
                break;
            case R.id.btn_next:
                // The next button checks only for empty fields; the phone format is checked only
                // before a code request.
                if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(verCode)) {
                    showToastRes(R.string.input_can_not_null);
                } else {
                    requestRegisterStep(phone, verCode);
                }
                break;
            case R.id.btn_register: {
                String password = passwordEdit.getText().toString();
                String realName = realNameEdit.getText().toString();
                int factoryIndex = factorySpinner.getSelectedItemPosition();
                // Covers every way the spinner position can fail to index factoryList: list not
                // loaded, no selection (position -1), or a position past the end, such as 3 with
                // three factories.
                if (StringUtils.isEmpty(password) || StringUtils.isEmpty(realName)
                        || factoryList == null || factoryIndex < 0 || factoryIndex >= factoryList.size()) {
                    showToastRes(R.string.input_can_not_null);
                } else {
                    requestRegister(phone, verCode, password, realName,
                            factoryList.get(factoryIndex).getFactory_id());
                }
            }
                break;
        }
    }

    void populateFactoryList(List<FactoryListEntity.Factory> factories) {
        // A null list still yields an empty adapter, so the spinner is reset instead of keeping
        // old names.
        List<String> names = new ArrayList<String>();
        if (factories != null) {
            for (FactoryListEntity.Factory factory : factories) {
                names.add(factory.getFactory_name());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        factorySpinner.setAdapter(adapter);
    }

    /**
     * Sent without a progress dialog, unlike the two register requests.
     */
    private void requestFactoryList() {
        FactoryListResponseListener listener = new FactoryListResponseListener(this);
        JSONObject jsonObject = apiService.getFactoryList();
        requestManager.send(jsonObject, listener, defaultErrorListener);
    }

    /**
     * Sends only the phone and code; requestRegister sends them again with the step-two fields.
     */
    private void requestRegisterStep(String phone, String verCode) {
        showProgressDialog();
        RegisterStepResponseListener listener = new RegisterStepResponseListener(this);
        JSONObject jsonObject = apiService.registerStep(phone, verCode);
        requestManager.send(jsonObject, listener, defaultErrorListener);
    }

    private void requestRegister(String phone, String verCode, String password,
            String realName, String factoryId) {
        showProgressDialog();
        RegisterResponseListener listener = new RegisterResponseListener(this);
        JSONObject jsonObject = apiService.register(phone, verCode, password, realName, factoryId);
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

    /**
     * 注册两步的页面
     */
    private static class StepPagerAdapter extends PagerAdapter {
        /**
         * Holds the already inflated page views; the adapter never creates views, so each page
         * keeps its field contents when it is removed and added again.
         */
        private final List<View> pages;

        StepPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

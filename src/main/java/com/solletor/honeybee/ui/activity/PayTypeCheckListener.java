/*
 * Maps the chosen radio button to the withdrawal type string kept on TakeMApplyActivity. The
 * Alipay button sets "1", the WeChat button sets "2", and any other id leaves the previous value.
 */
package com.solletor.honeybee.ui.activity;

import android.widget.RadioGroup;

import com.solletor.honeybee.R;

class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final TakeMApplyActivity activity;

    PayTypeCheckListener(TakeMApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == R.id.rb_alipay) {
            activity.withdrawType = "1";
        } else if (checkedId == R.id.rb_weixin) {
            activity.withdrawType = "2";
        }
    }
}

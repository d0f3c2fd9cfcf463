// Stand-in for the Alipay SDK's PayTask. There is no Alipay app: every payment answers unpaid
// ("resultStatus={6001}") unless a test calls setResultStatus, e.g. "9000" paid or "8000" pending.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String resultStatus = "6001";

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        return "resultStatus={" + resultStatus + "};memo={stand-in};result={}";
    }
}

// Stand-in for the Alipay SDK's PayTask. There is no Alipay app: every payment answers unpaid
// ("resultStatus={6001}") unless a test calls setResultStatus, e.g. "9000" paid or "8000" pending.
// A paid answer also posts Alipay's payment notice (the order, and the payer account a test sets with
// setPayerAccount) to the order string's notify_url, as Alipay's server would; other answers post nothing.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

    private static volatile String resultStatus = "6001";
    private static volatile String payerAccount = "";

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public static void setPayerAccount(String account) {
        payerAccount = account;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        String status = resultStatus;
        String notifyUrl = field(payInfo, "notify_url");
        if ("9000".equals(status) && notifyUrl != null) {
            postNotice(notifyUrl, field(payInfo, "out_trade_no"));
        }
        return "resultStatus={" + status + "};memo={stand-in};result={}";
    }

    /** The value of key="value" in an Alipay order string, or null. */
    private static String field(String payInfo, String key) {
        Matcher m = Pattern.compile("(?:^|&)" + key + "=\"([^\"]*)\"").matcher(payInfo);
        return m.find() ? m.group(1) : null;
    }

    private static void postNotice(String url, String orderId) {
        try {
            String form = "out_trade_no=" + URLEncoder.encode(orderId, "UTF-8")
                    + "&trade_status=TRADE_SUCCESS&buyer_logon_id=" + URLEncoder.encode(payerAccount, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // Alipay's server would try again later; the app's answer does not wait for it
            e.printStackTrace();
        }
    }
}

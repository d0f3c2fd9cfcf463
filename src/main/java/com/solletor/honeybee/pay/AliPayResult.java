/*
 * Parses the resultStatus value of an Alipay result string once, at construction.
 */
package com.solletor.honeybee.pay;

/**
 * 支付宝支付结果: "resultStatus={X};memo={...};result={...}"
 */
public class AliPayResult {

    private final String resultStatus;

    public AliPayResult(String raw) {
        resultStatus = valueOf(raw, "resultStatus");
    }

    /**
     * Returns the text between key={ and the next }; for example, "resultStatus={42};memo={}"
     * gives "42". It returns null for a null string, a missing key or no closing brace.
     */
    private static String valueOf(String raw, String key) {
        if (raw == null) {
            return null;
        }
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = raw.indexOf('}', start);
        return end < 0 ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

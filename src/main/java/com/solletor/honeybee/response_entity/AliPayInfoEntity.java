/*
 * Holds errcode and errmsg from BaseEntity plus data.pay_info, the order string returned by
 * payAlipay.
 */
package com.solletor.honeybee.response_entity;

/** Reply of payAlipay. */
public class AliPayInfoEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String pay_info;

        public String getPay_info() {
            return pay_info;
        }
    }
}

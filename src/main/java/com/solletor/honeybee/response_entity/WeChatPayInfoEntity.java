/*
 * Holds a payment parameter set in a nested Data object: appid, partnerid, prepayid, noncestr,
 * package_value and sign as strings, and timestamp as a long.
 */
package com.solletor.honeybee.response_entity;

/** Reply of payWechat. */
public class WeChatPayInfoEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * The only field that is not a String; a caller that needs it as text must convert it.
         */
        private long timestamp;
        private String package_value;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getPackage_value() {
            return package_value;
        }

        public String getSign() {
            return sign;
        }
    }
}

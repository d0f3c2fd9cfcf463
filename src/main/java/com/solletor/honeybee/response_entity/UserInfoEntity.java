/*
 * Holds a user profile reply in a nested Data object with pid, real name, alipay_no and a WeChat
 * pay nickname, all strings with getters and no setters in this class.
 */
package com.solletor.honeybee.response_entity;

/** Reply of getUserInfo. */
public class UserInfoEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String pid;
        private String real_name;
        private String alipay_no;
        private String weixinpay_nickname;

        public String getPid() {
            return pid;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getAlipay_no() {
            return alipay_no;
        }

        public String getWeixinpay_nickname() {
            return weixinpay_nickname;
        }
    }
}

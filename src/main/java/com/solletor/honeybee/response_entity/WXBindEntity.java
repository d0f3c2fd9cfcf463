/*
 * Wraps a nested Data object whose single field is a nickname string, exposed through one getter.
 */
package com.solletor.honeybee.response_entity;

/** Reply of getWeChatPayInfo. */
public class WXBindEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}

/*
 * data.token holds the new token that replaces the one sent to refreshToken.
 */
package com.solletor.honeybee.response_entity;

/** Reply of refreshToken. */
public class NewTokenEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}

/*
 * data.token holds the token that the other API requests take after login.
 */
package com.solletor.honeybee.response_entity;

/** Reply of login. */
public class LoginEntity extends BaseEntity {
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

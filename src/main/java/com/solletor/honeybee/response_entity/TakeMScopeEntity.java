/*
 * Carries an allowed range as two strings, withdraw_money_min and withdraw_money_max, inside a
 * nested Data object, so callers must parse both before comparing amounts.
 */
package com.solletor.honeybee.response_entity;

/** Reply of getWithdrawConfig. */
public class TakeMScopeEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String withdraw_money_min;
        private String withdraw_money_max;

        public String getWithdraw_money_min() {
            return withdraw_money_min;
        }

        public String getWithdraw_money_max() {
            return withdraw_money_max;
        }
    }
}

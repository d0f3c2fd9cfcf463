/*
 * Carries the three balances incomes, pre_incomes and total_incomes, each held as a string.
 * CanTakeMoneyEntity reads only incomes from the same getBalance answer.
 */
package com.solletor.honeybee.response_entity;

/** Reply of getBalance. */
public class IncomeDetailEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String incomes;
        private String pre_incomes;
        private String total_incomes;

        public String getIncomes() {
            return incomes;
        }

        public String getPre_incomes() {
            return pre_incomes;
        }

        public String getTotal_incomes() {
            return total_incomes;
        }
    }
}

package com.solletor.honeybee.response_entity;

/** Reply of getBalance read for the money that can be taken. */
public class CanTakeMoneyEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String incomes;

        public String getIncomes() {
            return incomes;
        }
    }
}

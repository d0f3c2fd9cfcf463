/*
 * Has the same shape as IODetailListEntity: data holds isnext and a list of rows, each with title,
 * money and add_time. The two types share no code, so a change to one reply's shape has to be made
 * in its own class.
 */
package com.solletor.honeybee.response_entity;

import java.util.List;

/** Reply of getIncomeList. */
public class IncomeListEntity extends BaseEntity {
    private IncomeList data;

    public IncomeList getData() {
        return data;
    }

    public static class IncomeList {
        private String isnext;
        private List<Item> list;

        public String getIsnext() {
            return isnext;
        }

        public List<Item> getList() {
            return list;
        }

        public static class Item {
            private String title;
            private String money;
            private String add_time;

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}

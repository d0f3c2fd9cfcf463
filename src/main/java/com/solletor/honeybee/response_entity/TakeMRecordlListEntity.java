/*
 * Models a paged list reply: TakeMRecordList pairs an isnext string with Item rows, and each Item
 * carries money, status and add_time, all kept as strings with getters only.
 */
package com.solletor.honeybee.response_entity;

import java.util.List;

/** Reply of buildTakeMoneyRecords. */
public class TakeMRecordlListEntity extends BaseEntity {
    private TakeMRecordList data;

    public TakeMRecordList getData() {
        return data;
    }

    public static class TakeMRecordList {
        private String isnext;
        private List<Item> list;

        public String getIsnext() {
            return isnext;
        }

        public List<Item> getList() {
            return list;
        }

        /**
         * One row; money is a String, so any arithmetic on it needs parsing first.
         */
        public static class Item {
            private String money;
            private String status;
            private String add_time;

            public String getMoney() {
                return money;
            }

            public String getStatus() {
                return status;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}

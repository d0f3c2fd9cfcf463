/*
 * Here data is a bare JSON array mapped straight to a list of factories, each holding its id and
 * name as strings.
 */
package com.solletor.honeybee.response_entity;

import java.util.List;

/** Reply of getFactoryList. */
public class FactoryListEntity extends BaseEntity {
    private List<Factory> data;

    public List<Factory> getData() {
        return data;
    }

    public static class Factory {
        private String factory_id;
        private String factory_name;

        public String getFactory_id() {
            return factory_id;
        }

        public String getFactory_name() {
            return factory_name;
        }
    }
}

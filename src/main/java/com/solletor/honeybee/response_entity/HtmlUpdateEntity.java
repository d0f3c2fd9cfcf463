/*
 * data carries the url of the newer pages and their res_version, both as strings, for the
 * checkHtmlVersion answer.
 */
package com.solletor.honeybee.response_entity;

/** Reply of checkHtmlVersion. */
public class HtmlUpdateEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;
        private String res_version;

        public String getUrl() {
            return url;
        }

        public String getRes_version() {
            return res_version;
        }
    }
}

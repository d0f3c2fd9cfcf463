/*
 * data.content holds the body of one message as an HTML string.
 */
package com.solletor.honeybee.response_entity;

/** Reply of getMessageDetail. */
public class MessageDetailEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String content;

        public String getContent() {
            return content;
        }
    }
}

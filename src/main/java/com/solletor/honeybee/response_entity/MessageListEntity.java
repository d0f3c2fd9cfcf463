/*
 * Here data is an object wrapping list, not a bare array. Each message carries notify_id, title,
 * content and add_time as strings. notify_id is the value that getMessageDetail takes to fetch one
 * message's full content.
 */
package com.solletor.honeybee.response_entity;

import java.util.List;

/** Reply of getMessageList. */
public class MessageListEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Message> list;

        public List<Message> getList() {
            return list;
        }

        public static class Message {
            private String notify_id;
            private String title;
            private String content;
            private String add_time;

            public String getNotify_id() {
                return notify_id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}

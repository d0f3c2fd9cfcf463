/*
 * Wraps an upload result in a nested Data object holding an image path and a file id as strings,
 * read only through getters.
 */
package com.solletor.honeybee.response_entity;

/** Reply of submitRefund. */
public class UploadPicEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String img_path;
        private String file_id;

        public String getImg_path() {
            return img_path;
        }

        public String getFile_id() {
            return file_id;
        }
    }
}

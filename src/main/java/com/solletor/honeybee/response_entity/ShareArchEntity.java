/*
 * Carries what to share for one goods item: image_url, title, content, price and goods_url. All
 * five are held as strings, price included.
 */
package com.solletor.honeybee.response_entity;

/** Reply of getShareArch. */
public class ShareArchEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String image_url;
        private String title;
        private String content;
        private String price;
        private String goods_url;

        public String getImage_url() {
            return image_url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public String getGoods_url() {
            return goods_url;
        }
    }
}

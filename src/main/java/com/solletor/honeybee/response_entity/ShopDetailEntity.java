/*
 * Holds the shop details reply in a nested Data object whose name, description and image URL are
 * plain strings, each read only through its getter.
 */
package com.solletor.honeybee.response_entity;

/** Reply of getShopInfo. */
public class ShopDetailEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String shop_name;
        private String shop_description;
        private String shop_img_url;

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_description() {
            return shop_description;
        }

        public String getShop_img_url() {
            return shop_img_url;
        }
    }
}

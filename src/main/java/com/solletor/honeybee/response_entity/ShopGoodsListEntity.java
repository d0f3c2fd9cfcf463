/*
 * Models one page of a shop's goods: the reply wraps a GoodsList, which pairs an isnext string
 * with a list of GoodItem rows carrying id, name, price and image URL.
 */
package com.solletor.honeybee.response_entity;

import java.util.List;

/** Reply of getShopGoodsList. */
public class ShopGoodsListEntity extends BaseEntity {
    private GoodsList data;

    public GoodsList getData() {
        return data;
    }

    public static class GoodsList {
        private String isnext;
        private List<GoodItem> list;

        public String getIsnext() {
            return isnext;
        }

        public List<GoodItem> getList() {
            return list;
        }

        /**
         * GoodsListAdapter reads these rows: price stays a String and is shown after a currency
         * string by concatenation, and goods_id is stored as the share button's tag.
         */
        public static class GoodItem {
            private String goods_id;
            private String goods_name;
            private String price;
            private String image_url;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getImage_url() {
                return image_url;
            }
        }
    }
}

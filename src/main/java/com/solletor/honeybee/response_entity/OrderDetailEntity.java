/*
 * data holds the payment string and goods_list. Goods is declared in the outer class rather than
 * inside Data, yet it maps the goods_list entries, each with a goods_name and an image_url.
 */
package com.solletor.honeybee.response_entity;

import java.util.List;

/** Reply of getOrderDetail. */
public class OrderDetailEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String payment;
        private List<Goods> goods_list;

        public String getPayment() {
            return payment;
        }

        public List<Goods> getGoods_list() {
            return goods_list;
        }
    }

    public static class Goods {
        private String goods_name;
        private String image_url;

        public String getGoods_name() {
            return goods_name;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}

/*
 * Here data is a bare JSON array of banners, each with an image_url to display, a poster_name and
 * a link_url, all as strings.
 */
package com.solletor.honeybee.response_entity;

import java.util.List;

/** Reply of getPosterList. */
public class ShopBinnerListEntity extends BaseEntity {
    private List<BinnerItem> data;

    public List<BinnerItem> getData() {
        return data;
    }

    public static class BinnerItem {
        private String image_url;
        private String poster_name;
        private String link_url;

        public String getImage_url() {
            return image_url;
        }

        public String getPoster_name() {
            return poster_name;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}

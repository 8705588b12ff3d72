/*
 * Read-only holder of one goods item's detail: title, prices, coupon terms and dates, seller nick,
 * page urls, the image list and the shop ratings. Every scalar field is a String with only a
 * getter. The two lists stay null unless they are filled, so callers must check them before
 * iterating.
 */
package com.elrero.it.entity;

import java.util.List;

/**
 * Detail of one goods item. content is the URL of the description page.
 */
public class GoodsDetailBean {

    private String title;
    private String zk_final_price;
    private String volume;
    private String coupon_price;
    private String pub_share_pre_fee;
    /**
     * Coupon terms and their start and end dates are plain strings, and nothing here parses the
     * dates.
     */
    private String coupon_info;
    private String coupon_start_time;
    private String coupon_end_time;
    private String nick;
    private String content;
    private String item_url;
    private String coupon_share_url;
    /**
     * Image urls of the item, returned in their stored order without a copy.
     */
    private List<String> small_images;
    /**
     * The list of shop ratings, returned by reference.
     */
    private List<EvaluatesEntity> evaluates;

    public String getTitle() {
        return title;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public String getVolume() {
        return volume;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getPub_share_pre_fee() {
        return pub_share_pre_fee;
    }

    public String getCoupon_info() {
        return coupon_info;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }

    public String getItem_url() {
        return item_url;
    }

    public String getCoupon_share_url() {
        return coupon_share_url;
    }

    public List<String> getSmall_images() {
        return small_images;
    }

    public List<EvaluatesEntity> getEvaluates() {
        return evaluates;
    }

    /**
     * One shop rating; levelText is 高, 中 or 低.
     */
    public static class EvaluatesEntity {

        private String title;
        private String score;
        private String levelText;

        public String getTitle() {
            return title;
        }

        public String getScore() {
            return score;
        }

        public String getLevelText() {
            return levelText;
        }
    }
}

/*
 * Read-only holder of one goods item. Every field, including prices and the sales volume, is a
 * String with a getter and no setter.
 */
package com.elrero.it.entity;

/**
 * Goods row of the lists and of the home page.
 */
public class GoodsBean {

    private String num_iid;
    private String pict_url;
    private String title;
    /**
     * Prices are kept as text, so any arithmetic on them must parse the strings first.
     */
    private String zk_final_price;
    private String coupon_amount;
    private String coupon_price;
    private String volume;
    private String pub_share_pre_fee;

    public String getNum_iid() {
        return num_iid;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getTitle() {
        return title;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getVolume() {
        return volume;
    }

    public String getPub_share_pre_fee() {
        return pub_share_pre_fee;
    }
}

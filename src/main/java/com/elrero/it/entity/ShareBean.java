/*
 * Read-only holder of the strings a goods share is built from: title, final and coupon prices,
 * coupon share url and ticket. It has getters only.
 */
package com.elrero.it.entity;

/**
 * Text of a goods share.
 */
public class ShareBean {

    private String title;
    private String zk_final_price;
    private String coupon_price;
    private String coupon_share_url;
    private String ticket;

    public String getTitle() {
        return title;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getCoupon_share_url() {
        return coupon_share_url;
    }

    public String getTicket() {
        return ticket;
    }
}

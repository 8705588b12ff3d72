/*
 * Holds one order row from searchOrder or getOrderList in YtzService, which both post to the same
 * path, and implements Parcelable so an order can be handed between Android components. All eight
 * fields are strings, including the price, time and count, so no parsing or formatting happens
 * here and callers convert as needed. Accessors only read or write fields.
 */
package com.elrero.it.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderBean implements Parcelable{

    private String trade_id;
    private String num_iid;
    private String pic;
    /**
     * Kept as the text received; any arithmetic on it needs parsing by the caller.
     */
    private String alipay_total_price;
    private String create_time;
    private String item_num;
    private String item_title;
    private String tk_status;

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAlipay_total_price() {
        return alipay_total_price;
    }

    public void setAlipay_total_price(String alipay_total_price) {
        this.alipay_total_price = alipay_total_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getItem_num() {
        return item_num;
    }

    public void setItem_num(String item_num) {
        this.item_num = item_num;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getTk_status() {
        return tk_status;
    }

    public void setTk_status(String tk_status) {
        this.tk_status = tk_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight writes in a fixed order; the Parcel constructor must read the same fields in
        // exactly this order, and a new field has to be added at the same position in both.
        dest.writeString(this.trade_id);
        dest.writeString(this.num_iid);
        dest.writeString(this.pic);
        dest.writeString(this.alipay_total_price);
        dest.writeString(this.create_time);
        dest.writeString(this.item_num);
        dest.writeString(this.item_title);
        dest.writeString(this.tk_status);
    }

    public OrderBean() {
    }

    /**
     * Reads by position: if this sequence drifted from writeToParcel, values would silently land
     * in the wrong fields, since all of them are strings.
     */
    protected OrderBean(Parcel in) {
        this.trade_id = in.readString();
        this.num_iid = in.readString();
        this.pic = in.readString();
        this.alipay_total_price = in.readString();
        this.create_time = in.readString();
        this.item_num = in.readString();
        this.item_title = in.readString();
        this.tk_status = in.readString();
    }

    /**
     * Required by Parcelable for unmarshalling.
     */
    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}

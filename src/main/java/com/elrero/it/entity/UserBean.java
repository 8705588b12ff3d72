/*
 * Holds the user's profile as thirteen Strings, with getters for all of them and a setter only for
 * logo. It implements Parcelable: writeToParcel writes every field in declaration order, and the
 * protected Parcel constructor, which CREATOR calls, reads them back in that same order. When
 * adding a field, change both methods together, or every later field shifts.
 */
package com.elrero.it.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile of the logged-in user. Parcelable, so it can be passed to the nickname screen.
 */
public class UserBean implements Parcelable {

    private String id;
    private String logo;
    private String nickname;
    private String gender;
    private String phone;
    private String finish;
    private String level;
    private String truename;
    private String alipay_no;
    private String qq_no;
    private String today_money;
    private String pre_money;
    private String re_money;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * The only mutator, so a new logo url can be set on this instance in place.
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getFinish() {
        return finish;
    }

    public String getLevel() {
        return level;
    }

    public String getTruename() {
        return truename;
    }

    public String getAlipay_no() {
        return alipay_no;
    }

    public String getQq_no() {
        return qq_no;
    }

    public String getToday_money() {
        return today_money;
    }

    public String getPre_money() {
        return pre_money;
    }

    public String getRe_money() {
        return re_money;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as UserBean(Parcel) reads.
        dest.writeString(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.nickname);
        dest.writeString(this.gender);
        dest.writeString(this.phone);
        dest.writeString(this.finish);
        dest.writeString(this.level);
        dest.writeString(this.truename);
        dest.writeString(this.alipay_no);
        dest.writeString(this.qq_no);
        dest.writeString(this.today_money);
        dest.writeString(this.pre_money);
        // The last field written. writeString accepts null and readString returns it, so unset
        // fields come back as null.
        dest.writeString(this.re_money);
    }

    /**
     * Empty constructor, so instances can be built without a Parcel.
     */
    public UserBean() {
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it. Because every field is a
     * String, an order mismatch would put values into the wrong fields without any error.
     */
    protected UserBean(Parcel in) {
        this.id = in.readString();
        this.logo = in.readString();
        this.nickname = in.readString();
        this.gender = in.readString();
        this.phone = in.readString();
        this.finish = in.readString();
        this.level = in.readString();
        this.truename = in.readString();
        this.alipay_no = in.readString();
        this.qq_no = in.readString();
        this.today_money = in.readString();
        this.pre_money = in.readString();
        this.re_money = in.readString();
    }

    /**
     * Android looks up this CREATOR field by name to rebuild a UserBean from a Parcel, so it must
     * stay public static final.
     */
    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            // Builds typed arrays for the Parcel API. The entries start as null.
            return new UserBean[size];
        }
    };
}

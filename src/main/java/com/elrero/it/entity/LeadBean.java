/*
 * Carries one item of the list returned by getLeadList in YtzService as three strings, and
 * implements Parcelable so it can be passed through an Android Parcel, for example in an Intent
 * extra.
 */
package com.elrero.it.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LeadBean implements Parcelable{

    private String lead_id;
    private String title;
    private String content;

    public String getLead_id() {
        return lead_id;
    }

    public void setLead_id(String lead_id) {
        this.lead_id = lead_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay lead_id, title, content, matching the Parcel constructor below,
        // since a Parcel is read back by position, not by name.
        dest.writeString(this.lead_id);
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    public LeadBean() {
    }

    protected LeadBean(Parcel in) {
        this.lead_id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<LeadBean> CREATOR = new Parcelable.Creator<LeadBean>() {
        @Override
        public LeadBean createFromParcel(Parcel source) {
            return new LeadBean(source);
        }

        @Override
        public LeadBean[] newArray(int size) {
            return new LeadBean[size];
        }
    };
}

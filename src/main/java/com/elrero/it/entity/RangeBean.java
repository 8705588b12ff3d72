/*
 * Read-only holder of one ranking row: logo, nickname, friend and address, all Strings with
 * getters only.
 */
package com.elrero.it.entity;

/**
 * One row of the ranking.
 */
public class RangeBean {

    private String logo;
    private String nickname;
    private String friend;
    private String address;

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFriend() {
        return friend;
    }

    public String getAddress() {
        return address;
    }
}

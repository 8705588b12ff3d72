/*
 * Holds the two strings returned by getQrCode in YtzService from the personal share path;
 * accessors only get and set.
 */
package com.elrero.it.entity;

public class QrCodeBean {

    private String code;
    private String two_code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTwo_code() {
        return two_code;
    }

    public void setTwo_code(String two_code) {
        this.two_code = two_code;
    }
}

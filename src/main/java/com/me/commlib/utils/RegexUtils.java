package com.me.commlib.utils;

public class RegexUtils {

    /** 11-digit mobile number starting with 1. */
    public static boolean isMobileNo(String mobile) {
        return mobile.matches("1\\d{10}");
    }
}

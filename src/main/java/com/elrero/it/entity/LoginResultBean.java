package com.elrero.it.entity;

/**
 * Login answer: the token and the user level.
 */
public class LoginResultBean {

    private String token;
    private String level;

    public String getToken() {
        return token;
    }

    public String getLevel() {
        return level;
    }
}

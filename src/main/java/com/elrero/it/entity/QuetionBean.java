package com.elrero.it.entity;

/**
 * One question of the FAQ.
 */
public class QuetionBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

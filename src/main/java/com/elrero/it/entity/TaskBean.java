/*
 * Read-only holder of a task title and four String counts, two under new and two under order. Each
 * count has its own getter.
 */
package com.elrero.it.entity;

/**
 * Progress of the two tasks.
 */
public class TaskBean {

    private String title;
    private String new_num;
    private String new_user_num;
    private String order_num;
    private String order_user_num;

    public String getTitle() {
        return title;
    }

    public String getNew_num() {
        return new_num;
    }

    public String getNew_user_num() {
        return new_user_num;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getOrder_user_num() {
        return order_user_num;
    }
}

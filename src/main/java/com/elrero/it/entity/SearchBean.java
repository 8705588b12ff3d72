/*
 * Two string lists, both null until filled. The getters return the stored lists, not copies.
 */
package com.elrero.it.entity;

import java.util.List;

/**
 * Hot and history search words.
 */
public class SearchBean {

    private List<String> hot;
    private List<String> history;

    public List<String> getHot() {
        return hot;
    }

    public List<String> getHistory() {
        return history;
    }
}

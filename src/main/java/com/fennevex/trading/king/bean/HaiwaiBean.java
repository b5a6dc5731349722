/*
 * Holds one article as parsed from the server: title is the text listed and url the page it points
 * to. Either field stays null when its key is missing.
 */
package com.fennevex.trading.king.bean;

/**
 * An article of the home page list (user/article "lists").
 */
public class HaiwaiBean {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

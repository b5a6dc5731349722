/*
 * Carries one banner entry parsed from the server: poster is the image to load and link is the
 * address it opens. Either field stays null when its key is missing from the JSON.
 */
package com.fennevex.trading.king.bean;

import java.io.Serializable;

/**
 * An advert slot or banner entry (user/banner): an image URL and the link it opens. Serializable
 * because AllAvdBean holds it.
 */
public class AvdBean implements Serializable {

    private String poster;
    private String link;

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

/*
 * Holds one contact channel parsed from JSON as five plain strings. type tells the channels apart
 * and must match the exact text the server sends, and name labels the entry.
 */
package com.fennevex.trading.king.bean;

/**
 * One company contact (user/getCompanyInfo). type is "wechat", "twitter" or another channel;
 * num is the text shown and copied, url the link opened, icon an image URL.
 */
public class UsInfoBean {

    private String type;
    private String name;
    private String num;
    private String url;
    private String icon;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

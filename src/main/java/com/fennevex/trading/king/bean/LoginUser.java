/*
 * Holds the signed-in account as returned on login or registration. Every field is a primitive or
 * a String, so the whole object can go through Java serialization.
 */
package com.fennevex.trading.king.bean;

import java.io.Serializable;

/**
 * The signed-in user as user/login and user/register answer it. asset is the raw balance (the
 * screens divide it by 1000 for display); token identifies the user to the server.
 */
public class LoginUser implements Serializable {

    private long id;
    private String user_name;
    private String nick_name;
    private String head;
    /**
     * Kept as a double: a raw 12345 displays as 12.345 after the division by 1000.
     */
    private double asset;
    private int is_senior;
    /**
     * The token is an ordinary field, so it is included whenever this object is serialized.
     */
    private String token;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public double getAsset() {
        return asset;
    }

    public void setAsset(double asset) {
        this.asset = asset;
    }

    public int getIs_senior() {
        return is_senior;
    }

    public void setIs_senior(int is_senior) {
        this.is_senior = is_senior;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

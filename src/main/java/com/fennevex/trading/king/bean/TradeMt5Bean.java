/*
 * Holds one trading account's details: identity and contact strings, numeric identifiers, and
 * money figures such as balance, equity, free margin, used margin, margin level and floating
 * profit. Every accessor stores or returns its field unchanged except getLeverage, which
 * substitutes a default.
 */
package com.fennevex.trading.king.bean;

public class TradeMt5Bean {

    private String stm_currency;
    private String country;
    /**
     * An unset leverage stays 0 in the field but never reaches callers as 0 through the getter.
     */
    private int leverage;
    private String address;
    private String city;
    private String mqid;
    /**
     * equity, balance and marginfree default to 0.0 when never set, and nothing here keeps them
     * consistent with one another.
     */
    private double equity;
    private int userid;
    private double balance;
    private String phone;
    private String name;
    private int superib;
    private String registration;
    private String state;
    private double marginfree;
    /**
     * credit, account, userid, leverage and superib are ints while the money figures are doubles,
     * so a fractional credit value cannot be held here.
     */
    private int credit;
    private int account;
    private String group;
    private String email;
    /**
     * Public, unlike every other field, so it can be read and written directly as well as through
     * getMarginLevel and setMarginLevel; both paths touch the same value.
     */
    public double MarginLevel;

    private double useMargin;
    private double floatProfits;

    public double getUseMargin() {
        return useMargin;
    }

    public void setUseMargin(double useMargin) {
        this.useMargin = useMargin;
    }

    public double getMarginLevel() {
        return MarginLevel;
    }

    public void setMarginLevel(double marginLevel) {
        MarginLevel = marginLevel;
    }

    public void setStm_currency(String stm_currency) {
        this.stm_currency = stm_currency;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMqid(String mqid) {
        this.mqid = mqid;
    }

    public void setEquity(double equity) {
        this.equity = equity;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuperib(int superib) {
        this.superib = superib;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMarginfree(double marginfree) {
        this.marginfree = marginfree;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getStm_currency() {
        return stm_currency;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Falls back to 100 when no positive leverage is set.
     */
    public int getLeverage() {
        // Example: a stored 0 or -5 reads as 100 and a stored 200 as 200, so copying an account
        // through getLeverage and setLeverage turns an unset 0 into a stored 100.
        return leverage <= 0 ? 100 : leverage;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public double getFloatProfits() {
        return floatProfits;
    }

    public void setFloatProfits(double floatProfits) {
        this.floatProfits = floatProfits;
    }

    public String getMqid() {
        return mqid;
    }

    public double getEquity() {
        return equity;
    }

    public int getUserid() {
        return userid;
    }

    public double getBalance() {
        return balance;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public int getSuperib() {
        return superib;
    }

    public String getRegistration() {
        return registration;
    }

    public String getState() {
        return state;
    }

    public double getMarginfree() {
        return marginfree;
    }

    public int getCredit() {
        return credit;
    }

    public int getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public String getGroup() {
        return group;
    }

}

/*
 * Groups several ad entries into one Serializable object: two lists of AvdBean, one list of
 * MineAvdBean and six single AvdBean slots. The list getters return whatever was set, null
 * included, while each single-slot getter substitutes a fresh empty AvdBean when its field is
 * null. Java serialization of this object only succeeds if the AvdBean, MineAvdBean and list
 * instances it holds are serializable as well.
 */
package com.fennevex.trading.king.bean;

import java.io.Serializable;
import java.util.List;

public class AllAvdBean implements Serializable {

    /**
     * The list fields have no null fallback, so callers must check for null before iterating them.
     */
    private List<AvdBean> downAvdList;
    private List<AvdBean> haiwaiBannerList;
    private List<MineAvdBean> avdMinActivity;
    private AvdBean avdHome;
    private AvdBean avdTrade;
    private AvdBean avdMine;
    private AvdBean avdTiaozhanSucceed;// 挑战成功弹窗
    private AvdBean avdTiaozhanFail;//挑战失败弹窗
    private AvdBean avdLearn;

    public List<AvdBean> getDownAvdList() {
        return downAvdList;
    }

    public void setDownAvdList(List<AvdBean> downAvdList) {
        this.downAvdList = downAvdList;
    }

    public List<AvdBean> getHaiwaiBannerList() {
        return haiwaiBannerList;
    }

    public void setHaiwaiBannerList(List<AvdBean> haiwaiBannerList) {
        this.haiwaiBannerList = haiwaiBannerList;
    }

    public List<MineAvdBean> getAvdMinActivity() {
        return avdMinActivity;
    }

    public void setAvdMinActivity(List<MineAvdBean> avdMinActivity) {
        this.avdMinActivity = avdMinActivity;
    }

    public AvdBean getAvdHome() {
        // The fallback object is created on every call and never stored, so two calls on an unset
        // slot return different objects and changes made to the returned one are lost; the field
        // stays null until setAvdHome is called. The five getters below behave the same way.
        return avdHome == null ? new AvdBean() : avdHome;
    }

    public void setAvdHome(AvdBean avdHome) {
        this.avdHome = avdHome;
    }

    public AvdBean getAvdTrade() {
        return avdTrade == null ? new AvdBean() : avdTrade;
    }

    public void setAvdTrade(AvdBean avdTrade) {
        this.avdTrade = avdTrade;
    }

    public AvdBean getAvdMine() {
        return avdMine == null ? new AvdBean() : avdMine;
    }

    public void setAvdMine(AvdBean avdMine) {
        this.avdMine = avdMine;
    }

    public AvdBean getAvdTiaozhanSucceed() {
        return avdTiaozhanSucceed == null ? new AvdBean() : avdTiaozhanSucceed;
    }

    public void setAvdTiaozhanSucceed(AvdBean avdTiaozhanSucceed) {
        this.avdTiaozhanSucceed = avdTiaozhanSucceed;
    }

    public AvdBean getAvdTiaozhanFail() {
        return avdTiaozhanFail == null ? new AvdBean() : avdTiaozhanFail;
    }

    public void setAvdTiaozhanFail(AvdBean avdTiaozhanFail) {
        this.avdTiaozhanFail = avdTiaozhanFail;
    }

    public AvdBean getAvdLearn() {
        return avdLearn == null ? new AvdBean() : avdLearn;
    }

    public void setAvdLearn(AvdBean avdLearn) {
        this.avdLearn = avdLearn;
    }
}

/*
 * Keeps one LoginUser in memory and mirrors it to SPUtils under a single key. getUserLoginInfo
 * loads it lazily. setUserLoginInfo and logout replace it, write or remove the stored text, and
 * then post an AppEvenBus event. Every read and write of the field shares the instance lock.
 */
package com.fennevex.trading.king.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.fennevex.trading.king.bean.LoginUser;
import com.fennevex.trading.king.utils.evenbus.AppEvenBus;

/**
 * Holds the logged-in user. The user is kept in SPUtils as FastJson text, so a login survives a
 * restart. getUserLoginInfo never returns null and hands out one cached, mutable object: changes
 * made to it are seen by every caller and are stored when it is passed to setUserLoginInfo.
 */
public class LoginNewHelper {

    private static final String SP_KEY_USER = "loginUserInfo";

    private static final LoginNewHelper INSTANCE = new LoginNewHelper();

    /**
     * Loaded from SPUtils on first use; an empty LoginUser (id 0, no token) when logged out.
     */
    private LoginUser user;

    private LoginNewHelper() {
    }

    public static LoginNewHelper getInstance() {
        return INSTANCE;
    }

    public synchronized LoginUser getUserLoginInfo() {
        if (user == null) {
            // Empty stored text and a null from getPerson both give a fresh LoginUser, which reads
            // as logged out.
            String json = SPUtils.getInstance().getString(SP_KEY_USER);
            LoginUser stored = TextUtils.isEmpty(json) ? null : FastJsonTools.getPerson(json, LoginUser.class);
            user = stored == null ? new LoginUser() : stored;
        }
        return user;
    }

    public boolean isLogin() {
        LoginUser info = getUserLoginInfo();
        // Either test is enough: a user with id 0 but a non-empty token counts as logged in.
        return info.getId() > 0 || !TextUtils.isEmpty(info.getToken());
    }

    /**
     * Caches and stores the user, then posts event 200. A null user (a failed parse) changes
     * nothing and posts nothing.
     */
    public void setUserLoginInfo(LoginUser loginUser) {
        if (loginUser == null) {
            return;
        }
        synchronized (this) {
            // Cache and storage change under one lock, so a concurrent getUserLoginInfo waits
            // until both are done. The event is posted only after the lock is released.
            user = loginUser;
            SPUtils.getInstance().put(SP_KEY_USER, JSON.toJSONString(loginUser));
        }
        AppEvenBus.getInstance().sendDataEventBus(200);
    }

    /**
     * Forgets the stored user (the cache becomes an empty LoginUser), then posts event 203.
     */
    public void logout() {
        synchronized (this) {
            // A new object, not a cleared one: callers still holding the old LoginUser keep its
            // data.
            user = new LoginUser();
            SPUtils.getInstance().remove(SP_KEY_USER);
        }
        AppEvenBus.getInstance().sendDataEventBus(203);
    }
}

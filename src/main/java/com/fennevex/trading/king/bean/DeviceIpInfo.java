package com.fennevex.trading.king.bean;

import android.text.TextUtils;

public class DeviceIpInfo {

    private String deviceIp;
    private String roomId;
    private String serverIp;
    private int deviceType;
    private String floor;
    private String roomType;
    private String tvIp;


    /**
     * Host part of serverIp, without the "http://" prefix and the port.
     */
    public String getTcpIp() {
        // A null or empty serverIp yields "", never null.
        String tcpIp = "";
        if (!TextUtils.isEmpty(serverIp)){
            String host =serverIp.replace("http://", "");
            int i = host.indexOf(":");
           tcpIp = i < 0 ? host : host.substring(0, i);
        }
        return tcpIp;
    }

    private String mMask;
    private String mGw;
    private String mDns;

    public String getTvIp() {
        return tvIp;
    }

    public void setTvIp(String tvIp) {
        this.tvIp = tvIp;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getmMask() {
        return mMask;
    }

    public void setmMask(String mMask) {
        this.mMask = mMask;
    }

    public String getmGw() {
        return mGw;
    }

    public void setmGw(String mGw) {
        this.mGw = mGw;
    }

    public String getmDns() {
        return mDns;
    }

    public void setmDns(String mDns) {
        this.mDns = mDns;
    }
}

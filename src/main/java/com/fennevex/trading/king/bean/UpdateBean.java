/*
 * Describes an available app update: a version string, an int update flag, a text describing the
 * update and a download URL, each exposed through a plain getter and setter. It is Serializable
 * and holds only String and int fields.
 */
package com.fennevex.trading.king.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {
    public String getAndroid_version_content() {
        return android_version_content;
    }

    public void setAndroid_version_content(String android_version_content) {
        this.android_version_content = android_version_content;
    }

    private String android_vension;
    /**
     * As a primitive, android_update reads 0 when never set, the same as an explicit 0.
     */
    private int android_update;
    private String android_version_content;

    public String getAndroid_download_url() {
        return android_download_url;
    }

    public void setAndroid_download_url(String android_download_url) {
        this.android_download_url = android_download_url;
    }

    private String android_download_url;

    public int getAndroid_update() {
        return android_update;
    }

    public void setAndroid_update(int android_update) {
        this.android_update = android_update;
    }

    public String getAndroid_vension() {
        return android_vension;
    }

    public void setAndroid_vension(String android_vension) {
        this.android_vension = android_vension;
    }
}

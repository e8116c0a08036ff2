/*
 * Holds read-only latest-version data in three strings.
 */
package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * 最新版本信息：版本号（如 "1.2.3"）、安装包下载地址和更新说明。
 */
public class VersionInfoBean {

    /**
     * Compare versions part by part as numbers: as plain strings "1.10.0" sorts before "1.9.0".
     */
    private String appversion;
    private String downloadurl;
    private String description;

    public String getAppversion() {
        return appversion;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getDescription() {
        return description;
    }
}

/*
 * Serializable holder for one installed app's details: name, package, install and update times,
 * signatures, source path, uid and the vc and vn values. Fields are public and also have plain
 * getters and setters, so they can be set either way, and nothing checks the values.
 */
package com.hb.adcore.bean;

import java.io.Serializable;

public class AppBean implements Serializable {
    public String appHid ; //应用的hide值
    public String appName;//应用名称
    public String appPackage; //应用包名
    public int appRun; //是否后台运行
    public String dataDir;
    public long firstInstallTime;
    public int flags;
    public long lastUpdateTime;
    /**
     * setSign stores the array itself and getSign returns that same reference, so a change made
     * through either one shows up in this bean.
     */
    public String[] sign;
    public String sourceDir;
    public int uid;
    public int vc; //应用的vc值
    public String vn; //应用的vn值

    public String getAppHid() {
        return appHid;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getAppRun() {
        return appRun;
    }

    public String getDataDir() {
        return dataDir;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public int getFlags() {
        return flags;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String[] getSign() {
        return sign;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    public int getUid() {
        return uid;
    }

    public int getVc() {
        return vc;
    }

    public String getVn() {
        return vn;
    }

    public void setAppHid(String appHid) {
        this.appHid = appHid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppRun(int appRun) {
        this.appRun = appRun;
    }

    public void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setSign(String[] sign) {
        this.sign = sign;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVc(int vc) {
        this.vc = vc;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    @Override
    public String toString() {
        // Prints only appName and appPackage, e.g. {appName='Demo',appPackage=com.example.demo}.
        // The name is quoted, the package is not, and every other field is left out.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("appName='").append(appName).append('\'');
        sb.append(",appPackage=").append(appPackage);
        sb.append('}');
        return sb.toString();
    }
}

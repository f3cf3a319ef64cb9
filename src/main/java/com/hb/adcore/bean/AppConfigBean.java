/*
 * Serializable set of app-level switches and ratios: platform audit, red packets, double splash,
 * insert-close and double-insert ratios, and preload flags for splash, insert and reward ads. It
 * also holds remark settings. Per the field comments the switches use 1 for on and 0 for off; the
 * constructor sets all fields at once and toString prints them for logging.
 */
package com.hb.adcore.bean;

import java.io.Serializable;

public class AppConfigBean implements Serializable {
    //是否平台审核开关 1是，0否
    public int platformAudit;
    //是否红包雨开关 1是，0否
    public int redPacket;
    //是否开屏二次弹出开关 1是，0否
    public int doubleSplash;
    //双开屏概率，广告关闭，以此为准弹出
    public int doubleInsertRatio;
    //关闭后插屏弹出的概率
    public int insertCloseRatio;
    //开屏广告预加载开关 0-关闭，1-打开
    public int splashAdPreload;
    //插屏广告预加载开关 0-关闭，1-打开
    public int insertAdPreload;
    //激励视频广告预加载开关 0-关闭，1-打开
    public int rewardAdPreload;
    //是否红包雨主页开启开关 1是，0否
    public int redPacketMain;
    //备注产生概率
    public int remarkRatio;
    //备注动画概率
    public int remarkEm;
    //备注数据源
    public String remarkList;

    /**
     * Takes all twelve values by position, but the order differs from the field order. remarkList
     * is the tenth argument and remarkRatio and remarkEm come last, so a caller following the
     * field list would swap a string into an int slot and fail to compile.
     */
    public AppConfigBean(int platformAudit, int redPacket, int doubleSplash, int doubleInsertRatio, int insertCloseRatio,int splashAdPreload, int insertAdPreload,int rewardAdPreload, int redPacketMain, String remarkList,int remarkRatio,int remarkEm) {
        this.platformAudit = platformAudit;
        this.redPacket = redPacket;
        this.doubleSplash = doubleSplash;
        this.doubleInsertRatio = doubleInsertRatio;
        this.insertCloseRatio = insertCloseRatio;
        this.splashAdPreload = splashAdPreload;
        this.insertAdPreload = insertAdPreload;
        this.rewardAdPreload = rewardAdPreload;
        this.redPacketMain=redPacketMain;
        this.remarkList=remarkList;
        this.remarkRatio=remarkRatio;
        this.remarkEm=remarkEm;
    }
    @Override
    public String toString() {
        // Writes every field as name=value, separated by commas, with remarkList last.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("platformAudit=").append(platformAudit);
        sb.append(",redPacket=").append(redPacket);
        sb.append(",doubleSplash=").append(doubleSplash);
        sb.append(",doubleInsertRatio=").append(doubleInsertRatio);
        sb.append(",insertCloseRatio=").append(insertCloseRatio);
        sb.append(",splashAdPreload=").append(splashAdPreload);
        sb.append(",insertAdPreload=").append(insertAdPreload);
        sb.append(",rewardAdPreload=").append(rewardAdPreload);
        sb.append(",redPacketMain=").append(redPacketMain);
        sb.append(",remarkRatio=").append(remarkRatio);
        sb.append(",remarkEm=").append(remarkEm);
        sb.append(",remarkList=").append(remarkList);
        sb.append('}');
        return sb.toString();
    }
}

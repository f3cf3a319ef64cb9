package com.hb.adcore.bean;

import java.io.Serializable;

/**
 * Serializable description of one device sensor: its name, type, vendor, version, maximum range,
 * power use and resolution.
 */
public class SensorBean implements Serializable {
    public String name;//名称
    public int type;//类型
    public String vendor;//供应商
    public int version;//版本
    public float maximumRange;//范围
    public float power;//功耗
    public float resolution;//分辨力

    @Override
    public String toString() {
        // Joins the fields with no separator, so the output runs together, e.g.
        // {name=Atype=1vendor=B...}.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("name=").append(name);
        sb.append("type=").append(type);
        sb.append("vendor=").append(vendor);
        sb.append("version=").append(version);
        sb.append("maximumRange=").append(maximumRange);
        sb.append("power=").append(power);
        sb.append("resolution=").append(resolution);
        sb.append('}');
        return sb.toString();
    }
}

package com.hb.adcore.bean;

import java.io.Serializable;

/**
 * Serializable risk flag for the device, where isRisk is 1 for a risky device and 0 otherwise.
 */
public class RiskBean implements Serializable {
    public int isRisk; //是否风险设备 1是，0否

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("isRisk=").append(isRisk);
        sb.append('}');
        return sb.toString();
    }
}

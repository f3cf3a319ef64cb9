/* Stand-in for the GroMore price record of a shown ad (see TTAdSdk). */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {

    private final String sdkName;
    private final String ecpm;
    private final String requestId;

    public MediationAdEcpmInfo(String sdkName, String ecpm, String requestId) {
        this.sdkName = sdkName;
        this.ecpm = ecpm;
        this.requestId = requestId;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getRequestId() {
        return requestId;
    }
}

/* Stand-in for the GroMore mediation data of a loaded ad (see TTAdSdk): ready until shown. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {

    public boolean ready = true;
    private final MediationAdEcpmInfo showEcpm;

    public MediationBaseManager(MediationAdEcpmInfo showEcpm) {
        this.showEcpm = showEcpm;
    }

    public boolean isReady() {
        return ready;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public void destroy() {
        ready = false;
    }
}

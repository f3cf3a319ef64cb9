package com.hb.adcore.manager;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/** Asks the MSA SDK for the device's OAID, AAID and VAID and hands them to the callback. */
public class SdkOAIDHelper {

    public interface OAIDCallback {
        void onSuccess(String oaid, String aaid, String vaid);

        void onFailure();
    }

    public SdkOAIDHelper(Context context, OAIDCallback callback) {
        MdidSdkHelper.InitSdk(context, false, supplier -> {
            if (supplier != null && supplier.isSupported()) {
                callback.onSuccess(supplier.getOAID(), supplier.getAAID(), supplier.getVAID());
            } else {
                callback.onFailure();
            }
        });
    }
}

/*
 * Stand-in for the MSA device-identifier SDK (OAID / AAID / VAID), which can't be had. It plays a
 * phone that supports the ids: on first use it makes random ids, keeps them in the app's
 * preferences as the phone keeps its own, and answers with them on the main thread.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class MdidSdkHelper {

    public interface IdSupplier {
        boolean isSupported();

        String getOAID();

        String getAAID();

        String getVAID();
    }

    public interface IIdentifierListener {
        void onSupport(IdSupplier supplier);
    }

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("msa_stand_in", Context.MODE_PRIVATE);
        String oaid = id(prefs, "oaid");
        String aaid = id(prefs, "aaid");
        String vaid = id(prefs, "vaid");
        new Handler(Looper.getMainLooper()).post(() -> listener.onSupport(new IdSupplier() {
            public boolean isSupported() {
                return true;
            }

            public String getOAID() {
                return oaid;
            }

            public String getAAID() {
                return aaid;
            }

            public String getVAID() {
                return vaid;
            }
        }));
        return 0;
    }

    private static String id(SharedPreferences prefs, String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}

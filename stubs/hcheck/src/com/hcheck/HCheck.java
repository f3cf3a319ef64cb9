/*
 * Stand-in for HCheck, a proprietary device tamper-check SDK that can't be had. Only the members
 * the app calls; it records that it was started and checks nothing.
 */
package com.hcheck;

import android.content.Context;

public final class HCheck {

    private static final HCheck INSTANCE = new HCheck();
    private Context context;

    public static HCheck getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}

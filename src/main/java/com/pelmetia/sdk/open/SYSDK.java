/*
 * Keeps one shared instance holding the activity and callback from the latest init call. Both
 * getters return null until init has run, and a second init replaces both values.
 */
package com.pelmetia.sdk.open;

import android.app.Activity;

/**
 * Holds the game's activity and callback, handed in through init.
 */
public class SYSDK {
    private static SYSDK instance;
    private Activity activity;
    private ISYCallBack callBack;

    public static SYSDK getInstance() {
        if (instance == null) {
            instance = new SYSDK();
        }
        return instance;
    }

    public void init(Activity activity, ISYCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public Activity getActivity() {
        return activity;
    }

    public ISYCallBack getCallBack() {
        return callBack;
    }
}

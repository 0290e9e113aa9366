/*
 * Keeps one shared instance whose preferences handle exists only after init has run with a
 * Context. Until then the field stays null.
 */
package com.pelmetia.sdk.core.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the SDK's SharedPreferences.
 */
public class SPManage {
    private static final String SP_NAME = "sy_sdk";
    private static SPManage instance;
    private SharedPreferences sp;

    public static SPManage getInstance() {
        if (instance == null) {
            instance = new SPManage();
        }
        return instance;
    }

    public void init(Context context) {
        // Opens the private preferences file named by SP_NAME. A later init call fetches the same
        // file by name again.
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}

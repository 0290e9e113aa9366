/*
 * Application that starts SPManage and then records "INIT" in CheckUtils.
 */
package com.pelmetia.sdk.core;

import com.brsdk.android.BRApplication;
import com.pelmetia.sdk.check.CheckUtils;
import com.pelmetia.sdk.core.utils.sp.SPManage;

/**
 * Description: 初始化sdk
 */
public class SYApplication extends BRApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        SPManage.getInstance().init(this);
        // Runs after SPManage is initialised with this application.
        CheckUtils.getInstance().setResult("INIT");
    }
}

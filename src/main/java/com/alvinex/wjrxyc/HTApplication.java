/*
 * Application entry point that fills the shared AndroidInfo platform and channel IDs and then
 * hands start-up to WZPatcherHelper. The helper is told to use MYApplication as the real
 * application. The instance it returns gets its onCreate after the patcher's own onCreate. The
 * other lifecycle overrides only defer to the parent App, which forwards them to BstSDKManager.
 */
package com.alvinex.wjrxyc;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.example.wanyu.App;

import my.alvinex.common.def.AndroidInfo;
import my.alvinex.common.update.WZPatcherHelper;
import my.alvinex.common.utility.WZDebug;

public class HTApplication extends App {
    /**
     * Class name passed to WZPatcherHelper; it must match MYApplication's fully qualified name.
     */
    public String realApplicationName = "com.alvinex.wjrxyc.MYApplication";
    Application realApplication;
    @Override
    protected void attachBaseContext(Context base) {
        // The parent App forwards the context to BstSDKManager before any of the fields below are
        // set.
        super.attachBaseContext(base);
        // MainActivity later returns these values from getApkPlatformID and getApkChannelID.
        AndroidInfo.PlatformID = 158;
        AndroidInfo.ChannelID = 0;
        WZDebug.isOpenLog = false;
        WZPatcherHelper.attachBaseContext(this, realApplicationName);
        // May be null; onCreate checks for that before forwarding.
        realApplication = WZPatcherHelper.getRealApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the real application's onCreate, so the patcher is set up first.
        WZPatcherHelper.onCreate();

        if (realApplication != null) {
            realApplication.onCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}

/*
 * Base application that forwards application lifecycle events to BstSDKManager, always after the
 * BRCApplication parent has handled them. HTApplication extends it, so the SDK receives
 * attachBaseContext before the platform IDs are set.
 */
package com.example.wanyu;

import android.content.Context;
import android.content.res.Configuration;

import com.brsdk.android.platform.BRCApplication;
import com.bstsdk.usrcck.BstSDKManager;

public class App extends BRCApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        BstSDKManager.getInstance().onAppCreate(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BstSDKManager.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BstSDKManager.getInstance().onTerminate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The SDK is given both the application and the original base context.
        BstSDKManager.getInstance().attachBaseContext(this, base);

    }
}

// Stand-in for the game sign-in and billing SDK (com.bstsdk.usrcck), which no registry serves.
// It signs in the account named by the system property bstsdk.user, answers every recharge
// unpaid, and logs what it gets, the lifecycle hooks by name.
package com.bstsdk.usrcck;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.bstsdk.usrcck.model.GameRoleData;
import com.bstsdk.usrcck.model.OrderInfo;
import com.bstsdk.usrcck.units.GCallback;

import java.util.Arrays;

public class BstSDKManager {
    private static final String TAG = "BstSDKManager";
    private static BstSDKManager instance;
    private GCallback callback;

    public static BstSDKManager getInstance() {
        if (instance == null) {
            instance = new BstSDKManager();
        }
        return instance;
    }

    public void init(Activity activity, GCallback callback) {
        this.callback = callback;
        callback.sdk_init_success();
    }

    public void SdkShowLogin() {
        String user = System.getProperty("bstsdk.user");
        if (user == null || user.isEmpty()) {
            callback.sdk_login_fail(-1, "no account");
        } else {
            callback.sdk_login_success(user);
        }
    }

    public void SdkShowRecharge(GameRoleData role, OrderInfo order, String timestamp, String sign) {
        Log.i(TAG, "SdkShowRecharge " + order + " timestamp=" + timestamp + " sign=" + sign + " role: " + role);
        callback.sdk_recharge_fail(-1, "unpaid");
    }

    public void SdkChangeAccount() {
        callback.sdk_logout();
    }

    public void SdkUploadGameRoleInfo(GameRoleData data) {
        Log.i(TAG, "SdkUploadGameRoleInfo " + data);
    }

    public void onAppCreate(Application app) { Log.i(TAG, "onAppCreate"); }
    public void attachBaseContext(Application app, Context base) { Log.i(TAG, "attachBaseContext"); }
    public void onConfigurationChanged(Application app, Configuration newConfig) { Log.i(TAG, "onConfigurationChanged"); }
    public void onTerminate(Application app) { Log.i(TAG, "onTerminate"); }
    public void onStart() { Log.i(TAG, "onStart"); }
    public void onResume() { Log.i(TAG, "onResume"); }
    public void onPause() { Log.i(TAG, "onPause"); }
    public void onStop() { Log.i(TAG, "onStop"); }
    public void onRestart() { Log.i(TAG, "onRestart"); }
    public void onDestroy() { Log.i(TAG, "onDestroy"); }
    public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }
    public void onActivityConfigurationChanged(Configuration newConfig) { Log.i(TAG, "onActivityConfigurationChanged"); }
    public void onWindowFocusChanged(boolean hasFocus) { Log.i(TAG, "onWindowFocusChanged " + hasFocus); }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}

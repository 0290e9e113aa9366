// Stand-in for the BR channel SDK (com.brsdk.android), which no registry serves.
// Each call answers the listener at once: the account named by the system property brsdk.user
// signs in with a token it makes, every pay is answered unpaid with an order number it makes,
// and the other steps succeed.
package com.brsdk.android.core;

import android.content.Intent;
import android.util.Log;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.event.BREventListener;

import java.util.Arrays;
import java.util.UUID;

public class BRSdkApi {
    private static final String TAG = "BRSdkApi";
    private static final BRSdkState SUCCESS = new BRSdkState(BRSdkState.Code.success);
    private static BRSdkApi instance;
    private BREventListener listener;

    public static BRSdkApi getInstance() {
        if (instance == null) {
            instance = new BRSdkApi();
        }
        return instance;
    }

    public void setEventListener(BREventListener listener) {
        this.listener = listener;
    }

    public void onProtocol() {
        listener.onProtocolEnd(SUCCESS);
    }

    public void onInit() {
        listener.onInitFinished(SUCCESS);
    }

    public void onLogin() {
        String user = System.getProperty("brsdk.user");
        if (user == null || user.isEmpty()) {
            listener.onLoginFinished(new BRSdkState(BRSdkState.Code.failure), null);
        } else {
            listener.onLoginFinished(SUCCESS, new BRSdkUser(user, UUID.randomUUID().toString()));
        }
    }

    public void onPay(BRSdkPay pay) {
        pay.setOrderNum("BR" + System.currentTimeMillis());
        Log.i(TAG, "onPay " + pay);
        listener.onPayFinished(new BRSdkState(BRSdkState.Code.failure), pay);
    }

    public void onUpRole(BRSdkRole role) {
        Log.i(TAG, "onUpRole " + role);
        listener.onUpRoleFinished(SUCCESS, role);
    }

    public void onLogout() {
        listener.onLogoutFinished(SUCCESS);
    }

    public void onExit() {
        listener.onExitFinished(SUCCESS);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}

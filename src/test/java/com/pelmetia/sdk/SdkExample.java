/*
 * A runnable walkthrough of the SDK as a game uses it: it sets up SYApplication, registers a
 * callback with SYSDK that prints every answer, then calls each ISYApi method of ThirdApi in turn.
 * Every result arrives through the callback, and the SDK's own log output goes to standard output.
 * The calls follow a fixed order: init, login, two payments, role upload, switch account, logout
 * and exit.
 */
package com.pelmetia.sdk;

import android.app.Activity;

import com.pelmetia.sdk.core.SYApplication;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.ISYCallBack;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;
import com.pelmetia.sdk.third.ThirdApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * A game using the SY SDK: SYApplication as its application, SYSDK.init with a callback that
 * prints what it gets, ThirdApi as its ISYApi. Not a test: run it with `mvn -q test -Dtest=SdkExample`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SYApplication.class)
public class SdkExample {

    @Test
    public void run() {
        // Sends Robolectric's captured android.util.Log output to the console, so the SDK's log
        // lines appear between the game's prints.
        ShadowLog.stream = System.out;
        // ThirdApiTest shows that login reports this property's value as the uid, and reports a
        // failure when it is unset.
        System.setProperty("brsdk.user", "player1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SYSDK.getInstance().init(activity, new ISYCallBack() {
            public void initSdk(String msg, int status) { System.out.println("game: initSdk " + msg + " " + status); }
            public void login(LoginInfo info, int status) { System.out.println("game: login uid=" + info.getUid() + " token=" + info.getToken() + " " + status); }
            public void login(String msg, int status) { System.out.println("game: login " + msg + " " + status); }
            public void pay(int status, String orderId, String cpOrderId, String extInfo) { System.out.println("game: pay " + status + " " + orderId + " " + cpOrderId + " " + extInfo); }
            public void pay(int status, String orderId, String cpOrderId) { System.out.println("game: pay " + status + " " + orderId + " " + cpOrderId); }
            public void submitRoleInfo(String msg, int status) { System.out.println("game: submitRoleInfo " + msg + " " + status); }
            public void logout(String msg, int status) { System.out.println("game: logout " + msg + " " + status); }
            public void exit(String msg, int status) { System.out.println("game: exit " + msg + " " + status); }
        });
        ISYApi api = new ThirdApi();
        // SYSDK.init must already have run, so the callback is in place before initSdk answers
        // through it.
        api.initSdk(activity);
        api.login(activity);

        SYOrderInfo order = new SYOrderInfo();
        order.setOrderId("local-1");
        order.setCpOrderId("cp-1");
        order.setExtString("gift");
        order.setProductId("p6");
        order.setProductName("60 gold");
        order.setCount(1);
        order.setMoney("6");
        api.pay(order, activity);
        // A price that is not a number, so the second pay takes the failure path. ThirdApiTest
        // shows it reporting status 2 with the local order id.
        order.setMoney("six");
        api.pay(order, activity);

        SYRoleInfo role = new SYRoleInfo();
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel("10");
        // ThirdApiTest shows that gender "1" is uploaded as male.
        role.setGender("1");
        api.submitRoleInfo(role, activity);

        // ThirdApiTest shows that switchAccount answers through the logout callback, just as
        // logout does.
        api.switchAccount(activity);
        api.logout(activity);
        api.exit(activity);
    }
}

/*
 * Polls the launcher up to 400 times at 50 ms intervals, about 20 seconds, idling the main looper
 * each time so posted UI work runs. It clicks update whenever the tip shows and stops at the first
 * error window. The Intent the launcher started then builds MainActivity, which receives each game
 * call in turn, and the results are seen only in the printed log.
 */
package com.alvinex.wjrxyc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the device and the Unity game would: Robolectric starts HTApplication and
 * FirstActivity from the manifest, the launcher checks the update server (stubs/update-server/run),
 * the update tip is accepted, and the game then calls MainActivity. Everything logged is printed.
 * Not a test: run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Sends all Log output to stdout, so the SDK and UnityPlayer messages appear in the run.
        ShadowLog.stream = System.out;
        // Must be set before the activities are built. AppTest shows this value coming back as
        // userid in the login callback.
        System.setProperty("bstsdk.user", "player1");
        FirstActivity launcher = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent next = null;
        // Stops early as soon as the launcher has started another activity.
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(50);
            // Runs the Runnables the update threads posted with runOnUiThread. Without idling, the
            // windows would never change.
            shadowOf(Looper.getMainLooper()).idle();
            if (launcher.findViewById(R.id.updateTipWnd_layout).getVisibility() == View.VISIBLE) {
                System.out.println("update tip: " + ((TextView) launcher.findViewById(R.id.updateDesc)).getText());
                // The click starts Download, which hides the tip, so the click happens once for
                // each time the tip appears.
                launcher.findViewById(R.id.btnupdate).performClick();
            }
            if (launcher.findViewById(R.id.errorTipWnd_layout).getVisibility() == View.VISIBLE) {
                System.out.println("error tip: " + ((TextView) launcher.findViewById(R.id.errorTip_desc)).getText()
                        + " " + ((TextView) launcher.findViewById(R.id.errorTip_code)).getText());
                // An error window ends the run before any game activity is built.
                return;
            }
            // Stays null until StartGame calls startActivity, which then ends the loop.
            next = shadowOf(launcher).getNextStartedActivity();
        }
        System.out.println("launcher started " + next);
        // Builds the game activity from the launcher's own Intent, as the platform would.
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("getApkPlatformID: " + game.getApkPlatformID() + ", getApkChannelID: " + game.getApkChannelID());
        game.login();
        // AppTest's pay test shows an amount of "6" being logged by the billing call as 600.
        game.pay("{\"sid\":\"1\",\"serverName\":\"S1\",\"game_Role_Id\":\"r1\",\"app_user_Name\":\"hero\",\"roleLevel\":\"10\","
                + "\"balance\":\"100\",\"vipLevel\":\"2\",\"gangName\":\"guild\",\"app_order_Id\":\"order-1\",\"amount\":\"6\","
                + "\"product_Id\":\"p6\",\"product_name\":\"60 gold\",\"product_desc\":\"60 gold coins\"}");
        // Per AppTest's mapping, dataType 3 is uploaded as event 2.
        game.submitExtendData("{\"dataType\":3,\"serverID\":1,\"serverName\":\"S1\",\"roleID\":\"r1\",\"roleName\":\"hero\","
                + "\"roleLevel\":\"10\",\"money\":100,\"gangID\":\"7\",\"rolePower\":1000,\"vipLevel\":2,\"gender\":\"1\","
                + "\"gangName\":\"guild\",\"professionID\":1,\"profession\":\"warrior\",\"friendList\":\"[]\"}");
        game.changeAccount();
        game.logout();
    }
}

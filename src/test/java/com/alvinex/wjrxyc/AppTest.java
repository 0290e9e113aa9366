/*
 * Before each test, Robolectric creates HTApplication from the manifest and the fixture builds
 * MainActivity with bstsdk.user set to player1. Each test then calls the activity the way the game
 * would and checks the results only through ShadowLog, reading the UnityPlayer, BstSDKManager and
 * GCallback tags.
 */
package com.alvinex.wjrxyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;

import com.bstsdk.usrcck.BstSDKManager;
import com.bstsdk.usrcck.units.BaseTools;
import com.bstsdk.usrcck.units.GCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import my.alvinex.common.def.AndroidInfo;
import my.alvinex.common.update.WZPatcherHelper;

/** The app as Robolectric starts it from the manifest, with the game calling MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void startGame() {
        // Set before the activity is built, so the login answer carries player1.
        System.setProperty("bstsdk.user", "player1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    /**
     * Gathers the message texts logged under one tag, in logging order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String lastLog(String tag) {
        List<String> messages = logs(tag);
        // With nothing logged under the tag, get(-1) throws and the test fails.
        return messages.get(messages.size() - 1);
    }

    @Test
    public void applicationCreatesTheRealApplicationAndPassesConfigurationChanges() {
        HTApplication host = (HTApplication) RuntimeEnvironment.getApplication();
        // The platform id stored during application startup. platformAndChannelIds checks that the
        // activity reports the same value.
        assertEquals(158, AndroidInfo.PlatformID);
        // Shows that the host passed both its attach and create steps on to BstSDKManager.
        assertTrue(logs("BstSDKManager").containsAll(List.of("attachBaseContext", "onAppCreate")));
        Application real = WZPatcherHelper.getRealApplication();
        assertTrue(real instanceof MYApplication);
        // A matching package name shows the real application received the host's base context.
        assertEquals(host.getPackageName(), real.getPackageName());
        Configuration[] received = new Configuration[1];
        real.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                received[0] = newConfig;
            }

            @Override
            public void onLowMemory() {
            }
        });
        Configuration config = new Configuration();
        // The call goes to the host, not the real application. The listener on the real
        // application receiving the very same object shows that WZPatcherHelper.onCreate
        // registered the forwarding.
        host.onConfigurationChanged(config);
        assertSame(config, received[0]);
        assertTrue(logs("BstSDKManager").contains("onConfigurationChanged"));
    }

    @Test
    public void initIsLogged() {
        // The init success message is logged while the activity's setup runs in startGame.
        assertTrue(logs("GCallback").contains("初始化成功"));
    }

    @Test
    public void loginSendsTheAccountToTheGame() {
        game.login();
        // The logged form joins the object name, method name and JSON argument. userid is the
        // property value and token is empty.
        assertEquals("SDKManager.OnLoginCallback({\"userid\":\"player1\",\"token\":\"\"})", lastLog("UnityPlayer"));
    }

    @Test
    public void payHandsTheOrderWithItsSignToTheBillingSdk() {
        game.login();
        // Only four keys are sent, and the rest parse to empty strings.
        game.pay("{\"sid\":\"1\",\"app_order_Id\":\"order-1\",\"amount\":\"6\",\"product_Id\":\"p6\"}");
        // An amount of 6 appears as count=600, a factor of 100. The regex captures the timestamp
        // and sign so the sign can be recomputed.
        Matcher order = Pattern.compile("cpOrderID=order-1 amount=6 count=600 goodsID=p6 .* timestamp=(\\d+) sign=(\\w+) ")
                .matcher(lastLog("BstSDKManager"));
        assertTrue(order.find());
        // Recomputes the sign as the MD5 of the parameters in alphabetical key order, joined with
        // &, with the uid directly followed by the app key, using the logged timestamp.
        assertEquals(BaseTools.md5("amount=600&app_id=YOUR_APP_ID&cporder=order-1&timestamp=" + order.group(1)
                + "&uid=player1YOUR_APP_KEY"), order.group(2));
    }

    @Test
    public void roleDataTypesMapToSdkEvents() {
        // Each pair is a game dataType and the eventName it is uploaded with: 3 to 2, 2 to 3, 4 to
        // 4 and 5 to 99.
        String[][] typeToEvent = {{"3", "2"}, {"2", "3"}, {"4", "4"}, {"5", "99"}};
        for (String[] pair : typeToEvent) {
            game.submitExtendData("{\"dataType\":" + pair[0] + ",\"serverID\":7,\"roleID\":\"r1\",\"money\":50}");
            assertTrue(lastLog("BstSDKManager").matches("SdkUploadGameRoleInfo serverId=7 .*roleId=r1 .*roleBalance=50 .* eventName=" + pair[1]));
        }
        int uploads = logs("BstSDKManager").size();
        // dataType 1 uploads nothing, so the number of BstSDKManager log lines stays the same.
        game.submitExtendData("{\"dataType\":1,\"serverID\":7}");
        assertEquals(uploads, logs("BstSDKManager").size());
    }

    @Test
    public void changeAccountLogoutAccountAndReloginLogTheGameOut() throws Exception {
        game.changeAccount();
        game.logoutAccount();
        // Reads the SDK's private callback field by reflection, to fire relogin as the SDK would.
        Field callback = BstSDKManager.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((GCallback) callback.get(BstSDKManager.getInstance())).relogin();
        // Together, changeAccount, logoutAccount and relogin produce four logout messages with a
        // null argument.
        assertEquals(4, logs("UnityPlayer").stream().filter(m -> m.equals("SDKManager.OnLogoutCallback(null)")).count());
    }

    @Test
    public void logoutOpensTheQuitWindow() {
        game.logout();
        // An empty argument shows as empty parentheses in the logged call.
        assertEquals("SDKManager.OnOpenQuitWndCallback()", lastLog("UnityPlayer"));
    }

    @Test
    public void platformAndChannelIds() {
        // The activity reports the same platform id that application startup stored.
        assertEquals(158, game.getApkPlatformID());
        assertEquals(0, game.getApkChannelID());
    }

    @Test
    public void lifecycleAndResultsReachTheSdk() {
        // newIntent and the controller steps drive the real lifecycle, while onStart and onResume
        // come from the setup in startGame. Each expected line shows an event the activity passed
        // on to BstSDKManager.
        controller.newIntent(new Intent("next"));
        game.onConfigurationChanged(new Configuration());
        game.onWindowFocusChanged(true);
        game.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0});
        game.onActivityResult(8, 9, null);
        controller.pause().stop().restart().destroy();
        assertTrue(logs("BstSDKManager").containsAll(List.of("onStart", "onResume", "onNewIntent Intent { act=next }",
                "onActivityConfigurationChanged", "onWindowFocusChanged true", "onRequestPermissionsResult 7 [p] [0]",
                "onActivityResult 8 9", "onPause", "onStop", "onRestart", "onDestroy")));
    }

    @Test
    public void packageStateReceiverIsRegisteredAndFilesKeepTheirText() throws Exception {
        // For each action, PackageStateManager must be the first resolved receiver, so the
        // manifest's filter has to match a package: data URI.
        for (String action : new String[]{Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED, Intent.ACTION_PACKAGE_REMOVED}) {
            List<ResolveInfo> receivers = game.getPackageManager().queryBroadcastReceivers(new Intent(action, Uri.parse("package:other")), 0);
            assertEquals(PackageStateManager.class.getName(), receivers.get(0).activityInfo.name);
        }
        PackageStateManager manager = new PackageStateManager();
        File file = new File(game.getFilesDir(), "state.txt");
        // Writing longer text first and shorter text second checks that the second write replaces
        // the file rather than leaving a tail of the first.
        manager.writeFileContent("longer text first", file);
        manager.writeFileContent("版本 ad_662", file);
        // Chinese text comes back intact, which requires the write and the read to use the same
        // charset.
        assertEquals("版本 ad_662", manager.readFileContent(file));
    }
}

/*
 * Checks ThirdApi by recording every callback into a list and reading the SDK's state and log
 * lines. Before each test the SDK is initialised, so the first recorded call is always the initSdk
 * answer, and assertions on later calls skip index 0. Reflection reads private fields of SDK
 * singletons. The BR SDK's event listener is taken the same way and fed pay results directly, so
 * callbacks can be driven without a real payment.
 */
package com.pelmetia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.core.BRSdkApi;
import com.brsdk.android.event.BREventListener;
import com.pelmetia.sdk.check.CheckUtils;
import com.pelmetia.sdk.core.SYApplication;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.core.utils.sp.SPManage;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.ISYCallBack;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;
import com.pelmetia.sdk.third.ThirdApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SY SDK as a game uses it: SYApplication, SYSDK.init with its callback, ThirdApi as ISYApi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SYApplication.class)
public class ThirdApiTest {
    /**
     * Callback answers in the order they arrive; index 0 always holds the initSdk answer from the
     * setup.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private ISYApi api;

    /** The game's callback: records each call. */
    private final ISYCallBack game = new ISYCallBack() {
        public void initSdk(String msg, int status) { calls.add("initSdk " + msg + " " + status); }
        public void login(LoginInfo info, int status) { calls.add("login " + info.getUid() + " " + status); }
        public void login(String msg, int status) { calls.add("login " + msg + " " + status); }
        public void pay(int status, String orderId, String cpOrderId, String extInfo) { calls.add("pay " + status + " " + orderId + " " + cpOrderId + " " + extInfo); }
        public void pay(int status, String orderId, String cpOrderId) { calls.add("pay " + status + " " + orderId + " " + cpOrderId); }
        public void submitRoleInfo(String msg, int status) { calls.add("submitRoleInfo " + msg + " " + status); }
        public void logout(String msg, int status) { calls.add("logout " + msg + " " + status); }
        public void exit(String msg, int status) { calls.add("exit " + msg + " " + status); }
    };

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, and throws
     * NoSuchFieldException when the name is not declared there.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Gives the newest message logged under the tag; an empty log throws
     * IndexOutOfBoundsException.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Before
    public void initSdk() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SYSDK.getInstance().init(activity, game);
        api = new ThirdApi();
        api.initSdk(activity);
    }

    @Test
    public void applicationSetsUpPreferencesAndCheckResult() throws Exception {
        assertNotNull(field(SPManage.getInstance(), "sp"));
        // The check result is expected to be "INIT" once the application has started.
        assertEquals("INIT", field(CheckUtils.getInstance(), "result"));
    }

    @Test
    public void initSdkRunsProtocolThenInit() {
        // initSdk must answer exactly once, with status 1.
        assertEquals(Arrays.asList("initSdk 初始化成功 1"), calls);
    }

    @Test
    public void loginGivesTheAccountOrAFailure() {
        System.setProperty("brsdk.user", "u1");
        api.login(activity);
        // With the property cleared, the second login must report a failure with status 2.
        System.clearProperty("brsdk.user");
        api.login(activity);
        // The sublist skips the initSdk entry at index 0.
        assertEquals(Arrays.asList("login u1 1", "login 登录失败 2"), calls.subList(1, 3));
    }

    @Test
    public void payConvertsThePriceAndReportsEachStatus() throws Exception {
        // 12.5 yuan becomes 1250 fen. 0.015 yuan, which is 1.5 fen, becomes 1, so a fraction of a
        // fen is not rounded up.
        assertEquals(1250, ThirdApi.yuanToFen("12.5"));
        assertEquals(1, ThirdApi.yuanToFen("0.015"));
        SYOrderInfo order = new SYOrderInfo();
        order.setOrderId("local-1");
        order.setCpOrderId("A1");
        order.setExtString("x|y");
        order.setMoney("6");
        api.pay(order, activity);
        // The BR pay request is logged with extInfo joining the cp order id and the ext string
        // with "|" ("A1|x|y"), and with a price of 6 yuan sent as 600 fen.
        assertTrue(lastLog("BRSdkApi").matches("onPay extInfo=A1\\|x\\|y .*productPrice=600 .*"));
        order.setMoney("six");
        api.pay(order, activity);

        // The listener is read from the BR SDK singleton, so the three results below reach
        // ThirdApi exactly as the SDK would deliver them.
        BREventListener listener = (BREventListener) field(BRSdkApi.getInstance(), "listener");
        BRSdkPay pay = new BRSdkPay().setExtInfo("A1|x|y").setOrderNum("BR9");
        listener.onPayFinished(new BRSdkState(BRSdkState.Code.success), pay);
        listener.onPayFinished(new BRSdkState(BRSdkState.Code.cancel), pay);
        // An extInfo with no "|" leaves no callback; the expected list ends at the cancel answer.
        listener.onPayFinished(new BRSdkState(BRSdkState.Code.success), pay.setExtInfo("no bar"));
        // The first pay answers with status 2 and a BR-prefixed order number.
        assertTrue(calls.get(1).matches("pay 2 BR\\d+ A1"));
        // In order: the unparseable price reports status 2 with the local id, success reports 1
        // with the full extInfo split back, and cancel reports 3 through the three-argument pay.
        assertEquals(Arrays.asList("pay 2 local-1 A1 x|y", "pay 1 BR9 A1 x|y", "pay 3 BR9 A1"), calls.subList(2, calls.size()));
    }

    @Test
    public void submitRoleInfoUploadsACreateEvent() {
        SYRoleInfo role = new SYRoleInfo();
        role.setRoleId("r1");
        role.setGender("1");
        api.submitRoleInfo(role, activity);
        // The role is uploaded as a create event, and gender "1" becomes male.
        assertTrue(lastLog("BRSdkApi").matches("onUpRole roleId=r1 .*roleEvent=create .*gender=male"));
        assertEquals("submitRoleInfo 角色信息上传成功 1", calls.get(1));
    }

    @Test
    public void switchAccountLogoutAndExitAnswerTheGame() {
        api.switchAccount(activity);
        api.logout(activity);
        api.exit(activity);
        // switchAccount and logout each answer through logout.
        assertEquals(Arrays.asList("logout 注销成功 1", "logout 注销成功 1", "exit 退出成功 1"), calls.subList(1, 4));
    }

    @Test
    public void resultsAreForwardedToTheBrSdk() {
        api.onActivityResult(activity, 3, 4, null);
        // onActivityResult must log its request and result codes under the BR SDK tag.
        assertEquals("onActivityResult 3 4", lastLog("BRSdkApi"));
        api.onRequestPermissionsResult(activity, 5, new String[]{"p"}, new int[]{0});
        assertEquals("onRequestPermissionsResult 5 [p] [0]", lastLog("BRSdkApi"));
    }
}

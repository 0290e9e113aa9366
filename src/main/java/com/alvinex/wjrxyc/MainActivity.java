/*
 * Links the game's Unity-facing base activity to BstSDKManager. Game calls such as login, pay,
 * changeAccount and submitExtendData become SDK calls, and the callbacks registered in
 * initOnCreate send login and logout results back through sendCallback. The uid from a successful
 * login is stored in a field, and pay later uses it when it builds the order signature. Every
 * activity lifecycle and result event is also forwarded to the SDK, after the base class has
 * handled it.
 */
package com.alvinex.wjrxyc;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.bstsdk.usrcck.BstSDKManager;
import com.bstsdk.usrcck.model.GameRoleData;
import com.bstsdk.usrcck.model.OrderInfo;
import com.bstsdk.usrcck.units.BaseTools;
import com.bstsdk.usrcck.units.GCallback;

import my.alvinex.common.MainActivityBase;
import my.alvinex.common.data.WZGameData;
import my.alvinex.common.data.WZPayData;
import my.alvinex.common.def.AndroidInfo;
import my.alvinex.common.game.UnityGame;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MainActivityBase {
    @Override
    public void initOnCreate() {
        // Only the init, login, logout and relogin callbacks act. The rest are empty, so recharge
        // results and window events reach the game only through whatever the SDK does itself.
        BstSDKManager.getInstance().init(this, new GCallback() {
            @Override
            public void sdk_init_success() {
                Log.i("GCallback","初始化成功");
            }

            @Override
            public void sdk_init_fail() {
                Log.i("GCallback","初始化失败");
            }

            @Override
            public void close_sdk_rechargewindow() {

            }

            @Override
            public void exit_app() {

            }

            @Override
            public void hide_sdk_loginwindow() {

            }

            @Override
            public void js_create_order_success_callback(String Jsonstr) {

            }

            @Override
            public void sdk_login_success(String uid) {
                // Stored so that a later pay call can put this uid into its signature. Until a
                // login succeeds, uid stays "".
                MainActivity.this.uid = uid;
                try {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("userid", MainActivity.this.uid);
                        // The token is always sent empty; the game receives only the user id.
                        obj.put("token", "");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String jsondata = obj.toString();
                    // The result goes to the game as a JSON string such as
                    // {"userid":"123","token":""}.
                    sendCallback(UnityGame.CALLBACK_LOGIN, jsondata);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void sdk_login_fail(int code, String description) {

            }

            @Override
            public void sdk_logout() {
                sendCallback(UnityGame.CALLBACK_LOGOUT, null);
            }

            @Override
            public void relogin() {
                // The SDK account is switched first, then the game is told the old session has
                // logged out.
                BstSDKManager.getInstance().SdkChangeAccount();
                sendCallback(UnityGame.CALLBACK_LOGOUT, null);
            }

            @Override
            public void sdk_recharge_success(String cporder) {

            }

            @Override
            public void sdk_recharge_fail(int code, String description) {

            }

            @Override
            public void show_sdk_webview() {

            }

            @Override
            public void show_sdk_webview_width(int width) {

            }

            @Override
            public void show_float_view(String s) {

            }
        });

    }

    /**
     * Empty until sdk_login_success runs. It is shared between the callback and pay.
     */
    String uid="";

    @Override
    public int getApkPlatformID() {
        // These values are set in HTApplication.attachBaseContext before any activity starts.
        return AndroidInfo.PlatformID;
    }

    @Override
    public int getApkChannelID() {
        return AndroidInfo.ChannelID;
    }

    @Override
    public void login(String userName) {

    }

    @Override
    public void login() {
        // Only shows the SDK login UI. The result arrives later in sdk_login_success or
        // sdk_login_fail.
        BstSDKManager.getInstance().SdkShowLogin();
    }

    @Override
    public void pay(String params) {

        // Pay parameters from the game arrive as a string and are parsed into WZPayData.
        WZPayData myPayData = WZPayData.ParsePayData(params);

        // The role data holds fields taken from the pay data; party, power, gender and profession
        // are fixed at "0", and the friend list is "[]".
        GameRoleData grd = new GameRoleData();
        grd.setServerId(myPayData.sid);            //1.服务器id
        grd.setServerName(myPayData.serverName);    //2.服务器名
        grd.setRoleId(myPayData.game_Role_Id);        //3.角色id
        grd.setRoleName(myPayData.app_user_Name);    //4.角色名字
        grd.setRoleLevel(myPayData.roleLevel);        //5.角色等级
        grd.setRoleBalance(myPayData.balance);      //6.用户余额
        grd.setPartyRoleId("0");                     //7.用户党派id
        grd.setRolePower("0");                       //8.用户战力
        grd.setVipLevel(myPayData.vipLevel);        //9.vip等级
        grd.setRoleGender("0");                      //10.用户性别
        grd.setPartyName(myPayData.gangName);        //11.帮派名字
        grd.setProfessionId("0");                    //12.传0
        grd.setProfession("0");                      //13.传0
        grd.setFriendList("[]");                     //14.传"[]"
        grd.setEventName("充值");                   //15.想要表示的事件，

        //创建订单参数
        //==========================================
        OrderInfo ifo = new OrderInfo();
        ifo.setCpOrderID(myPayData.app_order_Id);            //1.自定义的唯一订单号
        // Integer.parseInt throws NumberFormatException if amount is not a plain integer string,
        // for example "6.00".
        ifo.setAmount(Integer.parseInt(myPayData.amount));                     //2.价格，单位元，int类型
        // The count is the amount times 100, so an amount of "6" gives 6 and a count of 600.
        ifo.setCount(Integer.parseInt(myPayData.amount) * 100);                               //3.购买物品数量
        ifo.setGoodsID(myPayData.product_Id);                     //4.商品id
        ifo.setGoodsName(myPayData.product_name);                   //5.商品名称
        ifo.setGoodsDesc(myPayData.product_desc);            //6.商品描述
        ifo.setExtrasParams(myPayData.product_Id);                     //7.预留字段,传商品id

        //创建sign
        //======================================================================
        String signFormat="amount={amount}&app_id={app_id}&cporder={cporder}&timestamp={timestamp}&uid={uid}";
        // The key is added after the format template, so the signed text ends with "uid=<uid>"
        // followed directly by the key.
        String appKey="YOUR_APP_KEY";
        String join=signFormat+appKey;
        // The same timestamp string goes into the signature and into SdkShowRecharge, so both
        // sides sign the same value.
        long time = System.currentTimeMillis();   //获取当前系统日期和时间
        String timestamp = String.valueOf(time);   //转为String

        // The amount is put in as hundredths: for an amount of 6 the text reads "amount=600". The
        // placeholders are replaced one by one, then the whole string is hashed with
        // BaseTools.md5.
        String sign= BaseTools.md5(join.replace("{amount}",((int)(ifo.getAmount()*100.0))+"")
                .replace("{app_id}","YOUR_APP_ID")
                .replace("{cporder}",ifo.getCpOrderID())
                .replace("{uid}",uid)
                .replace("{timestamp}",timestamp));
        BstSDKManager.getInstance().SdkShowRecharge(grd,ifo,timestamp,sign);
    }

    @Override
    public void changeAccount() {
        BstSDKManager.getInstance().SdkChangeAccount();
    }

    @Override
    public void logoutAccount() {
        // Same SDK call as changeAccount. Any logout notice reaches the game through the
        // sdk_logout or relogin callbacks.
        BstSDKManager.getInstance().SdkChangeAccount();
    }

    @Override
    public void logout() {
        // Only opens the game's quit window through the base class; the SDK is not called.
        sendOpenQuitWndCallback();
    }

    @Override
    public void submitExtendData(String params) {

        // The game sends role data as a string, which is parsed into WZGameData.
        WZGameData myGameData = WZGameData.ParsegameData(params);

        GameRoleData srd = new GameRoleData();
        // Only data types 2, 3, 4 and 5 are uploaded. Any other type builds an empty GameRoleData
        // and returns without calling the SDK.
        if(myGameData.dataType==3 || myGameData.dataType==2||myGameData.dataType==4||myGameData.dataType==5){
            srd.setServerId(Integer.toString(myGameData.serverID));             //1.服务器id
            srd.setServerName(myGameData.serverName);     //2.服务器名
            srd.setRoleId(myGameData.roleID);             //3.角色id
            srd.setRoleName(myGameData.roleName);         //4.角色名字
            srd.setRoleLevel(myGameData.roleLevel);       //5.角色等级
            srd.setRoleBalance(Integer.toString(myGameData.money));       //6.用户余额
            srd.setPartyRoleId(myGameData.gangID);        //7.用户党派id
            srd.setRolePower(Integer.toString(myGameData.rolePower));         //8.用户战力
            srd.setVipLevel(Integer.toString(myGameData.vipLevel));            //9.vip等级
            srd.setRoleGender(myGameData.gender);     //10.用户性别
            srd.setPartyName(myGameData.gangName);        //11.帮派名字
            srd.setProfessionId(Integer.toString(myGameData.professionID));       //12.职业id
            srd.setProfession(myGameData.profession);           //13.职业
            srd.setFriendList(myGameData.friendList);        //14.好友列表

            // 游戏数据类型映射为sdk事件名
            if(myGameData.dataType==3){
                srd.setEventName("2");
            }else
            if(myGameData.dataType==2){
                srd.setEventName("3");
            }else
            if(myGameData.dataType==4){
                srd.setEventName("4");
            }else
            if(myGameData.dataType==5){
                srd.setEventName("99");
            }

            BstSDKManager.getInstance().SdkUploadGameRoleInfo(srd);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then forwards the event to BstSDKManager.
        BstSDKManager.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BstSDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BstSDKManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BstSDKManager.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BstSDKManager.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BstSDKManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
       BstSDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BstSDKManager.getInstance().onActivityConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BstSDKManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BstSDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BstSDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}

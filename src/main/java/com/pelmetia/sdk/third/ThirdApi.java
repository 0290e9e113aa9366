/*
 * Bridges the game-facing ISYApi calls to the BR channel SDK. Login, logout, pay, role upload and
 * exit requests go to the channel SDK singleton, most of them posted to the UI thread of the
 * activity held by SYSDK. Results come back through a single event listener, which turns channel
 * status codes into SYSDK callbacks with 1 for success, 2 for failure and 3 for cancel. initSdk
 * has to run first, because it installs that listener and starts the protocol step, and channel
 * init only begins after the protocol succeeds. pay packs the cp order id and extra string into
 * one ext field, which the pay listener splits apart again.
 */
package com.pelmetia.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.core.BRSdkApi;
import com.brsdk.android.event.BREventListener;
import com.pelmetia.sdk.core.ConfigInfo;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.core.utils.LogUtils;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;

import java.math.BigDecimal;

public class ThirdApi implements ISYApi {
	private static final String TAG = "pelmetia_yuedong_sdk";
	private static boolean loginSuccess = false;
	private static boolean isLogining = false;
	/**
	 * These flags are static, so every ThirdApi instance in the process shares them.
	 * setListenerSuccess keeps the channel listener from being registered more than once.
	 */
	private static boolean setListenerSuccess=false;
        private boolean isAutoLogin;
        private boolean debug;
	private String gameName;
	private String gameId;
	private String accessKey;
	/**
	 * Only showLog checks this switch; LogUtils calls always log.
	 */
	private boolean isShowLog=true;
	private boolean initSuccess;
	
	/**
	 * The activity comes from SYSDK, not from the activity argument of the caller. It must be set
	 * before any method that posts to the UI thread, or the getClass call on the log line throws.
	 */
	private  Activity getActivity(){
	    Activity activity=SYSDK.getInstance().getActivity();
	    showLog("activity:"+activity.getClass().getName());
	    return activity;
	}
	private void showLog(String msg) {
	  if(isShowLog){
	      Log.d(TAG, msg);
	  }
	}
	private String[] getParams(){
	    // String.valueOf turns a missing channel_param entry into the text "null". A value such as
	    // "a,b" splits into ["a","b"].
	    String param=String.valueOf(ConfigInfo.getInstance().getConfigInfo().get("channel_param"));
	    showLog("third api param:"+param);
	    return param.split(",");
	}

	@Override
	public void initSdk(Context context) {
		
		LogUtils.d("initSdk", "开始");
		
		if(initSuccess){
			return;
			
		}
		// The listener is registered before onProtocol, so onProtocolEnd has a receiver when the
		// protocol result arrives.
		getActivity().runOnUiThread(new Runnable() {
            
	            public void run() {
			    setListener();
	   		  BRSdkApi.getInstance().onProtocol();
	    }});
	}

	/**
	 * Reports failure with code 2 only when onInit throws. A successful init is reported later by
	 * onInitFinished.
	 */
	private void myInit() {
	    try {
		BRSdkApi.getInstance().onInit();
	    } catch (Exception e) {
		showLog("初始化失败,msg:" + e.getMessage());
		SYSDK.getInstance().getCallBack().initSdk("初始化失败", 2);
	    }
	}

	private  void setListener(){
	    // The flag is set before registering, so a repeated initSdk call skips this block.
	    if(setListenerSuccess){
		return;
	    }
	    setListenerSuccess=true;
	    showLog("setListener");
	    BRSdkApi.getInstance().setEventListener(new BREventListener() {
		@Override
		public void onProtocolEnd(BRSdkState brSdkState) {
		       // Channel init starts only after the protocol succeeds. On failure this branch only
		       // logs, and the game gets no init callback.
		       if (brSdkState.getCode() == BRSdkState.Code.success) {
		    	      LogUtils.d("onProtocolEnd", "成功");
	    		      BRSdkApi.getInstance().onInit();
	    	   } else {
	    	      LogUtils.d("onProtocolEnd", "失败");
	    	   }
		}

		@Override
		public void onInitFinished(BRSdkState brSdkState) {
		     if (brSdkState.getCode() == BRSdkState.Code.success) {
		    	      LogUtils.d("onInitFinished", "成功");
		             SYSDK.getInstance().getCallBack().initSdk("初始化成功", 1);
	    	   } else {
	    	      LogUtils.d("onInitFinished", "失败");
	    	      SYSDK.getInstance().getCallBack().initSdk("初始化失败", 2);
	    	   }
		}

		@Override
		public void onLoginFinished(BRSdkState brSdkState, BRSdkUser brSdkUser) {
			if (brSdkState.getCode() == BRSdkState.Code.success) {
				LogUtils.d("onLoginFinished", "成功");
				 // The channel uid and token are copied into LoginInfo and passed to the game with
				 // code 1.
				 LoginInfo loginInfo = new LoginInfo();
		            loginInfo.setUid(brSdkUser.getUid());
		            loginInfo.setToken(brSdkUser.getToken());
		            LogUtils.d("Third", "Third登录成功：" + brSdkUser.getUid());
		            SYSDK.getInstance().getCallBack().login(loginInfo, 1); 
			} else {
			    LogUtils.d("onLoginFinished", "失败");
			     SYSDK.getInstance().getCallBack().login("登录失败", 2);
			}
		}

		@Override
		public void onPayFinished(BRSdkState brSdkState, BRSdkPay brSdkPay) {
			
			 // extInfo is "cpOrderId|extString"
			 String[] extInfoStr = brSdkPay.getExtInfo().split("\\|", 2);
		        // The split limit of 2 keeps any later '|' inside the extra string. For example,
		        // "A100|x|y" gives cp order "A100" and extra "x|y". Ext info with no '|' gives one
		        // element, and then no pay callback is sent at all.
		        if(extInfoStr.length > 1){
		            String cpOrderID = extInfoStr[0];
		            String extinfo = extInfoStr[1];
		            LogUtils.d("cpOrderID",cpOrderID);
		            LogUtils.d("extinfo",extinfo);
		          
		            if (brSdkState.getCode() == BRSdkState.Code.success) {
		    	      LogUtils.d("onPayFinished", "成功");
		    	         // Only the success callback carries the extra string. The cancel (3) and
		    	         // failure (2) calls pass just the channel order number and the cp order
		    	         // id.
		    	         SYSDK.getInstance().getCallBack().pay(1, brSdkPay.getOrderNum(), cpOrderID, extinfo);
	    	   } else if(brSdkState.getCode() == BRSdkState.Code.cancel) {
		    	      LogUtils.d("onPayFinished", "取消");
		    	      SYSDK.getInstance().getCallBack().pay(3, brSdkPay.getOrderNum(), cpOrderID);
	    	  } else{
		    	      LogUtils.d("onPayFinished", "失败");
		    	      SYSDK.getInstance().getCallBack().pay(2, brSdkPay.getOrderNum(), cpOrderID);
	    	   }
		        }else{
		            
		            LogUtils.d("onPayFinished", "支付数据cporderid传递失败，需要排查");
		        }
		}

		@Override
		public void onUpRoleFinished(BRSdkState brSdkState, BRSdkRole brSdkRole) {
			 // Role upload is reported as 1 on success. Any other channel code is reported as 2.
			 if (brSdkState.getCode() == BRSdkState.Code.success) {
		    	     LogUtils.d("onUpRoleFinished", "成功");
		    	     SYSDK.getInstance().getCallBack().submitRoleInfo("角色信息上传成功", 1);
	    	   } else {
	    	     SYSDK.getInstance().getCallBack().submitRoleInfo("角色信息上传失败", 2);
	    	   }
		}

		@Override
		public void onLogoutFinished(BRSdkState brSdkState) {
			// Logout reports 1 on success and 2 otherwise. switchAccount also ends up here,
			// because it uses the same channel logout.
			if (brSdkState.getCode() == BRSdkState.Code.success) {
		    	  LogUtils.d("onLogoutFinished", "成功");
		    	   SYSDK.getInstance().getCallBack().logout("注销成功", 1);
		    	} else {
		    	  LogUtils.d("onLogoutFinished", "失败");
		     	  SYSDK.getInstance().getCallBack().logout("注销成功", 2);
	    	}
		}

		 @Override
		 public void onExitFinished(BRSdkState brSdkState) {
			  // Exit maps success to 1, cancel to 3 and any other code to 2.
			  if (brSdkState.getCode() == BRSdkState.Code.success) {
		 	      LogUtils.d("onExitFinished", "成功");
		 	     SYSDK.getInstance().getCallBack().exit("退出成功", 1);
   	    	   }else if(brSdkState.getCode() == BRSdkState.Code.cancel) {
	 	      LogUtils.d("onExitFinished", "取消");
	 	     SYSDK.getInstance().getCallBack().exit("退出成功", 3);
 	    	  } else{
	 	      LogUtils.d("onExitFinished", "失败");
	 	     SYSDK.getInstance().getCallBack().exit("退出成功", 2);
   	    	   }
		  }

	    });
	}

	@Override
	public void login(Activity activity) {
		// Unlike the other requests, login runs on the caller's thread and is not posted to the UI
		// thread.
		BRSdkApi.getInstance().onLogin();	
	}

	@Override
	public void switchAccount(Activity activity) {

	    showLog("调用切换账号");
	    // Switching account is only a channel logout; the game hears about it through
	    // onLogoutFinished.
	    getActivity().runOnUiThread(new Runnable() {
		    @Override
		   public void run() {
		        BRSdkApi.getInstance().onLogout();
		   }});
	}

	@Override
	public void logout(Activity activity) {
	    showLog("调用登出");
	    getActivity().runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
		    BRSdkApi.getInstance().onLogout();
		    
		}});
	   
	}

	@Override
	public void exit(Activity activity) {
	    showLog("调用退出");
	  getActivity().runOnUiThread(new Runnable() {
		    @Override
		  public void run() {
	 	   BRSdkApi.getInstance().onExit();
	   	  }});
	    }

	
	/**
	 * 将"元"单位转换为"分"单位
	 */
	public static int  yuanToFen(String yuanAmount) {
	    try {
		// BigDecimal parses the yuan text exactly, then intValue drops any fraction left after
		// multiplying by 100. For example, "6.00" gives 600 and "0.015" gives 1.
		BigDecimal yuan = new BigDecimal(yuanAmount);
		return  yuan.multiply(new BigDecimal("100")).intValue();
	    } catch (NumberFormatException e) {
		// A bad number is rethrown as IllegalArgumentException. When called from pay, the catch
		// block there reports it as a failed payment.
		throw new IllegalArgumentException("无效的价格格式: " + yuanAmount);
	    }
	}

	@Override
	public void pay(SYOrderInfo orderInfo, Activity activity) {
	    final BRSdkPay pay;
	    try {
		showLog("调用支付,"+orderInfo.toString());
		 // The ext info is built as "cpOrderId|extString" so that onPayFinished can return both
		 // values to the game. The price is in fen, and the exchange rate is fixed at 1.
		 pay = new BRSdkPay()
			    .setExtInfo(orderInfo.getCpOrderId()+"|"+orderInfo.getExtString())
			    .setProductId(orderInfo.getProductId())
			    .setProductName(orderInfo.getProductName())
			    .setProductDesc(orderInfo.getProductDesc())
			    .setProductCount(orderInfo.getCount())// 订单中商品数量
			    .setProductPrice(yuanToFen(orderInfo.getMoney()))//rmb*100
			    .setCurrencyName("金币")  //游戏中货币名称（如元宝、金币等）
			    .setExchangeRate("1")  //游戏中货币与人民币的兑换比 1
			    .setRoleId(orderInfo.getRoleId())  
			    .setRoleName(orderInfo.getRoleName()) 
			    .setServerId(orderInfo.getServerId()) 
			    .setServerName(orderInfo.getServerName()); 
		 // pay is final so the Runnable can capture it. The channel pay call itself runs on the UI
		 // thread.
		 getActivity().runOnUiThread(new Runnable() {
	
			@Override
			public void run() {
			    BRSdkApi.getInstance().onPay(pay);
			}});
	    } catch (Exception e) {
		showLog("创建支付订单出错,msg:" + e.getMessage());
		 // Any exception while building the order is reported at once as code 2, using the SYSDK
		 // order id rather than a channel order number.
		 SYSDK.getInstance().getCallBack().pay(2, orderInfo.getOrderId(), orderInfo.getCpOrderId(), orderInfo.getExtString());
	    }
	}

	@Override
	public void submitRoleInfo(SYRoleInfo roleInfo, Activity activity) {
	    final BRSdkRole role;
	     try{
		 showLog("上传角色信息:"+roleInfo.toString());
		    // The role event is always create and reincarnation is fixed at "1". Gender "1" maps
		    // to male; any other value, including null, maps to female.
		    role = new BRSdkRole()
				    .setRoleId(roleInfo.getRoleId())                      //角色id
				    .setRoleName(roleInfo.getRoleName())                  //角色名称
				    .setRoleLevel(roleInfo.getRoleLevel())                    //角色等级
				    .setServerId(roleInfo.getServerId())                   //所在服务器id
				    .setServerName(roleInfo.getServerName())                 //所在服务器名字
				    .setBalance(roleInfo.getMoneyNum())                        //角色账户元宝数量
				    .setCreateTime(roleInfo.getRoleCreateTime())             //角色创建时间
				    .setPartyId(roleInfo.getPartyId())                      //公会帮派id
				    .setPartyName(roleInfo.getPartyName())                  //公会帮派名称
				    .setVipLevel(roleInfo.getVip())                           //vip等级
				    .setRolePower(roleInfo.getFightValue())                       //角色战斗力
				    .setRoleEvent(BRSdkRole.Event.create)               //角色事件类型
				    .setReincarnation("1")
				    .setProfession(roleInfo.getProfession())                     //角色职业
				    .setGender("1".equals(roleInfo.getGender())? BRSdkRole.Gender.male : BRSdkRole.Gender.female);  //角色性别(male:男，female:女)
		    // The upload result arrives later through onUpRoleFinished. Only errors while building
		    // the role are reported here.
		    getActivity().runOnUiThread(new Runnable() {
    		
    			@Override
    			public void run() {
    			    BRSdkApi.getInstance().onUpRole(role);
    			}});
	    
	    
	    }catch(Exception e){
		showLog("创建角色信息出错,msg:" + e.getMessage());
		 // Building errors use code 2, the same code as a failed channel upload.
		 SYSDK.getInstance().getCallBack().submitRoleInfo("创建角色信息出错", 2);
	    }
	   

	}

	/**
	 * showFloatWindow and most lifecycle hooks do nothing here. Only onActivityResult and
	 * onRequestPermissionsResult are forwarded to the channel SDK.
	 */
	@Override
	public void showFloatWindow(Activity activity) {

	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	    showLog("onActivityResult");
	    // Only the request code, result code and data are forwarded; the activity argument is not
	    // passed on.
	    BRSdkApi.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed(Activity activity) {

	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {

	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	   	// Permission results are forwarded to the channel SDK unchanged.
	   	BRSdkApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	  
	}
}
